/*
 * Lists freeze-frame readings, one row per ObdResultBean, showing its PID, its name, and its value
 * together with its unit. It uses the holder pattern: a row is inflated and its views looked up
 * only when no recycled view is supplied. Otherwise the holder saved in the view's tag is reused.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.ObdResultBean;

import java.util.List;

/**
 * 冻结帧
 */
public class FreezeFrameAdapter extends BaseAdapter {

    private Context mContext;
    private List<ObdResultBean> mData;

    public FreezeFrameAdapter(Context Context, List<ObdResultBean> Data) {
        this.mContext = Context;
        mData = Data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists, so one is inflated and its three text
        // views are cached.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_freeze_frame, parent, false);
            holder.tvPid = (TextView) convertView.findViewById(R.id.tv_pid);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            // Storing the holder in the tag lets later calls skip findViewById on recycled views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObdResultBean obdResultBean = mData.get(position);
        holder.tvPid.setText(obdResultBean.getPid());
        holder.tvDescription.setText(obdResultBean.getName());
        // The value and unit are combined and shown in the single value column.
        holder.tvValue.setText(String.valueOf(obdResultBean.getValue() + obdResultBean.getUnit()));
        return convertView;
    }

    /**
     * Holds the three text views, filled once per inflated row.
     */
    static class ViewHolder {
        private TextView tvPid;
        private TextView tvDescription;
        private TextView tvValue;
    }

}
