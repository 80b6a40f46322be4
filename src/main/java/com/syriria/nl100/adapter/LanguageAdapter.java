/*
 * Lists the selectable languages and highlights the row at index with the main color, white text
 * and a check icon. Tapping any other row stores that language's type, sets the exit-config flag
 * and restarts MainActivity in a fresh task so the choice takes effect. The highlighted row gets
 * no click handler.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.bean.Language;
import com.syriria.nl100.utils.PreferencesUtil;

import java.util.List;

public class LanguageAdapter extends CommonAdapter<Language> {
    /**
     * Position of the current language; only the constructor sets it, so it stays fixed for the
     * adapter's life.
     */
    private int index = 0;

    public LanguageAdapter(Context ctx, List<Language> list, int index) {
        super(ctx, R.layout.item_setting_langue, list);
        this.index = index;
    }

    @Override
    public void convert(ViewHolder holder, Language item, int pos) {
        TextView mTvlang = holder.getView(R.id.tv_language);
        LinearLayout mLl = holder.getView(R.id.ll_language);
        ImageView mIvIcon = holder.getView(R.id.iv_icon);
        mTvlang.setText(item.langueName);
        if (pos == index) {
            //设置背景选中状态
            mLl.setBackgroundColor(ContextCompat.getColor(ctx, R.color.main_color));
            mTvlang.setTextColor(ContextCompat.getColor(ctx, R.color.dy_white));
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            mLl.setBackgroundColor(ContextCompat.getColor(ctx, R.color.dy_white));
            mTvlang.setTextColor(ContextCompat.getColor(ctx, R.color.gray_333));
            mIvIcon.setVisibility(View.GONE);
        }
        // Rows are recycled, so the selected row's listener is cleared; otherwise a reused view
        // could keep a handler from a row it showed before.
        if (pos != index) {
            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored type has surrounding spaces trimmed. If saving returns false,
                    // nothing else happens and the screen stays as it is.
                    if (PreferencesUtil.setLanguagePreferences(getContext(), item.langueType.trim())) {
                        PreferencesUtil.setExitConfigPreferences(getContext(), true);
                        // MainActivity restarts in a new task; BaseActivity.onCreate applies the
                        // saved language and the code database that goes with it.
                        Intent intent = new Intent(); // 创建Intent对象
                        intent.setClass(getContext(), MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK finishes every activity in the current
                        // task before MainActivity starts, so none of them stays on screen in the
                        // old language.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // 为Intent设置Flag
                        getContext().startActivity(intent); // 将Intent传递给Activity
                    }
                }
            });
        } else {
            mLl.setOnClickListener(null);
        }
    }
}
