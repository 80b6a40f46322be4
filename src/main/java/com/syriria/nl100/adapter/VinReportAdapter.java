package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;

import java.util.List;

/**
 * The VINs queried before, one per row.
 */
public class VinReportAdapter extends CommonAdapter<String> {
    public VinReportAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_vinreport, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, String item, int position) {
        TextView textView = viewHolder.getView(R.id.tv_vin_item);
        textView.setText(item);
    }
}
