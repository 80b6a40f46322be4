package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;

import java.util.List;

/**
 * Possible causes of a trouble code, one text row each.
 */
public class CauseAdapter extends CommonAdapter<String> {
    public CauseAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_cause, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, String item, int position) {
        TextView textView = viewHolder.getView(R.id.tv_cause);
        textView.setText(item);
    }
}
