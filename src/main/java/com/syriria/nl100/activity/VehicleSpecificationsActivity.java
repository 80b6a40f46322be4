/*
 * Lists vehicle specification entries handed over by the caller. actStart puts the entries as a
 * parcelable list under "info" and the VIN under "vin". initView reads both back and copies the
 * entries into the list the adapter displays.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.VehicleSpecificationsAdapter;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆规格参数
 */
public class VehicleSpecificationsActivity extends BaseActivity {
    private ListView mLv;
    private VehicleSpecificationsAdapter mAdapter;
    private List<VinInfoResponse.VininfoBean> mData;
    private String mVin;

    /**
     * The cast requires data to be an ArrayList of Parcelable elements; any other List type throws
     * ClassCastException here.
     */
    public static void actStart(Context mContext, List<VinInfoResponse.VininfoBean> data, String vin) {
        Intent intent = new Intent(mContext, VehicleSpecificationsActivity.class);
        intent.putParcelableArrayListExtra("info", (ArrayList<? extends Parcelable>) data);
        intent.putExtra("vin", vin);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_specifications);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.vehicle_specifications);
        mLv = (ListView) findViewById(R.id.lv_vehicle_specifications_vehicle_activity);
        mData = new ArrayList<>();
        mAdapter = new VehicleSpecificationsAdapter(this, mData);
        mLv.setAdapter(mAdapter);
        mVin = getIntent().getStringExtra("vin");
        List<VinInfoResponse.VininfoBean> data = getIntent().getParcelableArrayListExtra("info");
        // A missing or empty "info" extra leaves the list empty. mVin is only stored.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }
}
