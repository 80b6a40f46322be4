/*
 * A tip dialog with a title, content text, an icon and one button, all filled in by the caller.
 * The constructor inflates the dialog_tip layout and looks up the views, so setData and setContent
 * work on any constructed instance. Clicks go straight to the listener the caller passes, and the
 * dialog does not dismiss itself.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;

/**
 * Describe:
 * 带按钮的提示弹窗
 * 需要传标题、提示内容、按钮文字、按钮点击事件
 */
public class TipDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtn;
    private ImageView mIv;

    /**
     * The layout must be set before initView, because findViewById returns null until
     * setContentView has run.
     */
    public TipDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_tip);
        initView();
    }

    /**
     * The iconID must be a drawable resource ID. The listener replaces any listener set by an
     * earlier call.
     */
    public void setData(String title, String content, int iconID,String btnText, View.OnClickListener clickListener) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mIv.setImageResource(iconID);
        mBtn.setText(btnText);
        mBtn.setOnClickListener(clickListener);
    }
    /**
     * Only the content text and its colour change. The color is a packed ARGB int, not a resource
     * ID.
     */
    public void setContent(String content,int color){
        mTvContent.setText(content);
        mTvContent.setTextColor(color);
    }
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mBtn = findViewById(R.id.btn_tip_dialog);
        mIv = findViewById(R.id.iv_icon);
    }
}
