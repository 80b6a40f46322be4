package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * The values of a running live data set; the checked rows (selectCheckBoxs) go to the merged chart.
 */
public class LiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveDataBean> mData;
    public HashMap<Integer, Boolean> selectCheckBoxs = new HashMap<>();

    public LiveAdapter(Context context, List<LiveDataBean> datas) {
        mContext = context;
        mData = datas;
        for (int i = 0; i < datas.size(); i++) {
            selectCheckBoxs.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live, parent, false);
            for (int id : new int[]{R.id.iv_switch_unit, R.id.iv_dashboard, R.id.iv_graph, R.id.cv, R.id.rl_chart}) {
                convertView.findViewById(id).setVisibility(View.GONE);
            }
        }
        LiveDataBean bean = mData.get(position);
        final ImageView cb = convertView.findViewById(R.id.cb_item_live);
        cb.setSelected(selectCheckBoxs.get(position));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCheckBoxs.put(position, !cb.isSelected());
                cb.setSelected(!cb.isSelected());
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_unit_chart)).setText(bean.getUnit());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.getValueStr() + " " + bean.getUnit());
        ((TextView) convertView.findViewById(R.id.tv_range)).setText(bean.hasMax() ? bean.getMin() + " ~ " + bean.getMax() : "");
        return convertView;
    }
}
