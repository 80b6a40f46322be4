/*
 * Shows vehicle name and value pairs in item_vehicle_info rows with alternating background
 * colours; ctx is inherited from CommonAdapter.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syriria.nl100.R;
import com.syriria.nl100.entity.VehicleInfo;

import java.util.List;

/**
 * 车辆信息列表
 */
public class VehicleInfoAdapter extends CommonAdapter<VehicleInfo> {
    public VehicleInfoAdapter(Context context, List<VehicleInfo> datas) {
        super(context, R.layout.item_vehicle_info, datas);
    }

    @Override
    public void convert(ViewHolder holder, VehicleInfo vehicleInfo, int pos) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvValue = (TextView) holder.getView(R.id.tv_value);
        LinearLayout llLayout = (LinearLayout) holder.getView(R.id.ll_layout);
        // Even positions get dy_white and odd positions gray_f5; for example, rows 0, 1 and 2 are
        // white, gray and white.
        if (pos % 2 == 0) {
            llLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.dy_white));
        } else {
            llLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.gray_f5));
        }
        tvName.setText(vehicleInfo.name);
        tvValue.setText(vehicleInfo.value);
    }
}
