package com.syriria.nl100.adapter;

import android.content.Context;

import com.syriria.nl100.bean.LiveBean;

import java.util.List;

/**
 * The live data sets of LiveCustomActivity; the rows are those of LiveChooseAdapter.
 */
public class LiveChooseAdapter4 extends LiveChooseAdapter {

    public LiveChooseAdapter4(Context context, List<LiveBean> data) {
        super(context, data);
    }
}
