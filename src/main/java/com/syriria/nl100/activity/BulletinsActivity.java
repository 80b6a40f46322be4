/*
 * Shows the service bulletins from a VIN lookup in an expandable list. The list does not travel in
 * the Intent: it is read from the static CarInquireActivity.sBulletin, which the caller sets
 * before calling actStart, and only the VIN is passed as an extra.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.BulletinsAdapter;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class BulletinsActivity extends BaseActivity {
    private ExpandableListView mLv;
    private BulletinsAdapter mAdapter;
    private List<VinInfoResponse.ServiceBulletinsBean> mData;
    private String mVin;

    public static void actStart(Context context, String vin) {
        Intent intent = new Intent(context, BulletinsActivity.class);
        intent.putExtra("vin", vin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recalls);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.service_bulletins);
        mLv = findViewById(R.id.lv_recalls_activity);
        mData = new ArrayList<>();
        mVin = getIntent().getStringExtra("vin");
        // The adapter is given the mData list itself, so filling that list and notifying the
        // adapter updates the view.
        mAdapter = new BulletinsAdapter(this, mData, mVin);
        mLv.setAdapter(mAdapter);

        List<VinInfoResponse.ServiceBulletinsBean> serviceBulletins = CarInquireActivity.sBulletin;
        // A null or empty shared list leaves the screen with no entries.
        if (serviceBulletins != null && serviceBulletins.size() > 0) {
            mData.addAll(serviceBulletins);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept when the screen is only recreated (say on rotation), which reads it again.
        if (isFinishing()) {
            CarInquireActivity.sBulletin = null;
        }
    }
}
