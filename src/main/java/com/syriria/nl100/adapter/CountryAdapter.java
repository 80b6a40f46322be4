/*
 * Shows a list of plain strings in item_country rows, one string per row in the tv_country_dialog
 * text view, through the CommonAdapter convert hook.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;

import java.util.List;

public class CountryAdapter extends CommonAdapter<String> {
    public CountryAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_country, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, String item, int position) {
        TextView textView = viewHolder.getView(R.id.tv_country_dialog);
        textView.setText(item);
    }
}
