/*
 * Lists files, each with its full name and a date read from its name.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.DateUtil;

import java.io.File;
import java.util.List;

public class ChooseFileAdapter extends CommonAdapter<File> {

    public ChooseFileAdapter(Context context, List<File> list) {
        super(context, R.layout.item_choose_file, list);
    }

    @Override
    public void convert(ViewHolder holder, File item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        String name = item.getName();
        // The name must contain an underscore. The date is the text after the first underscore up
        // to the next underscore or dot, so "log_12345.txt" gives "12345", which is passed to
        // timeStamp2Date with a null format.
        String substring = name.split("_")[1];
        String replace = substring.split("\\.")[0];
        String date = DateUtil.timeStamp2Date(replace, null);
        tvName.setText(name);
        tvTime.setText(date);
    }
}
