package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syriria.nl100.bean.LiveBean;

import java.util.List;

/**
 * The live data sets of LiveCustomActivity; the rows are those of AddLiveChooseAdapter, except that
 * the generated sets (named all_supported_data, which AddLiveChooseAdapter hides) are shown.
 */
public class LiveChooseAdapter extends AddLiveChooseAdapter {

    public LiveChooseAdapter(Context context, List<LiveBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setVisibility(View.VISIBLE);
        return row;
    }
}
