/*
 * Lists diagnostic trouble codes as numbered rows in item_list. Each row shows the code, a fixed
 * note in Chinese and the code's explanation. On Android N and later the text is rendered from
 * HTML, with grey and green font spans; older releases get the same words as plain text. Inflated
 * rows cache their views in a ViewHolder stored as the view tag, so a recycled row is rebound
 * without further lookups.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.TroubleCodeBean;

import java.util.List;

public class DTCListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TroubleCodeBean> mData;

    public DTCListAdapter(Context context, List<TroubleCodeBean> troubleCodeBeans) {
        mContext = context;
        mData = troubleCodeBeans;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the list has no row to recycle, so one is inflated and its views are
        // looked up once; otherwise the cached holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list, viewGroup, false);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The check icon is hidden on every bind, so a recycled row never shows it.
        holder.ivCheck.setVisibility(View.GONE);
        TroubleCodeBean bean = mData.get(i);
        // Numbering is 1-based: position 0 is shown as "1. " followed by the code.
        String str = "<font color='#b0b0b0'>" + (i + 1) + ". " + bean.getCode() + " ISO或SAE预留（各车型定义不一致）" + "</font> <font color='#188408'>  " + bean.getExplain() + "</font> ";
        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24, so
        // older devices fall back to uncoloured text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvName.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvName.setText((i + 1) + ". " + bean.getCode() + " ISO或SAE预留（各车型定义不一致）" + bean.getExplain());
        }

        return view;
    }

    static class ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        LinearLayout llLayout;
    }
}
