/*
 * Fills a ListView with label/value rows, one row per VinInfoResponse.VininfoBean in the given
 * list. getView inflates item_vehicle_specifications only when there is no view to recycle. It
 * caches the row's two TextViews in a ViewHolder stored as the view's tag, then writes the entry's
 * label and value into them.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.List;

public class VehicleSpecificationsAdapter extends BaseAdapter {

    private Context mContext;
    private List<VinInfoResponse.VininfoBean> mData;

    /**
     * The list is kept by reference, not copied, and must be non-null because getCount calls size
     * on it.
     */
    public VehicleSpecificationsAdapter(Context mContext, List<VinInfoResponse.VininfoBean> data) {
        this.mContext = mContext;
        mData = data;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag; otherwise the holder from the earlier inflate is reused
        // and no findViewById runs.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vehicle_specifications, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mData.get(position).getLabel());
        holder.tvValue.setText(mData.get(position).getValue());
        return convertView;
    }

    /**
     * Caches the two text views of one row so that rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvValue;
    }

}
