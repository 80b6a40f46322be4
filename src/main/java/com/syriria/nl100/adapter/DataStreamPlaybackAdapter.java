/*
 * Shows one playback data-stream item per row: the item's name goes in one text view, and its
 * value and unit go in the other as HTML-styled text. A null item is logged and its row is left
 * unchanged.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.PlaybackBean;
import com.syriria.nl100.utils.LogUtil;

import java.util.List;

/**
 * 回放报告数据流adapter
 */
public class DataStreamPlaybackAdapter extends CommonAdapter<PlaybackBean.DataBean> {

    public DataStreamPlaybackAdapter(Context context, List<PlaybackBean.DataBean> datas) {
        super(context, R.layout.item_playback_datastream, datas);
    }

    @Override
    public void convert(ViewHolder holder, PlaybackBean.DataBean bean, int pos) {
        // 绑定XML中的ID
        TextView tvName = (TextView) holder.getView(R.id.tv_playback_item_name);
        TextView tvValue = (TextView) holder.getView(R.id.tv_playback_item_value);
        if (bean != null) {
            // 输入文字
            tvName.setText(bean.getName());
            tvValue.setText(bean.getValue());
            // The value is wrapped in a blue font tag, then a space and the unit in a black font
            // tag, so value 12 with unit V displays as "12 V" in two colours.
            String value = "<font size=\"38\" color=\"#58a1ff\">" + bean.getValue() +
                    "</font>" + "<font size=\"24\" color=\"#000000\">" + " " + bean.getUnit() + "</font>";
            tvValue.setText(Html.fromHtml(value));
        } else {
            LogUtil.e("数据流异常");
        }
    }
}
