/*
 * Shows one service bulletin, received as the Parcelable "info" extra together with the VIN, by
 * filling the title and text fields from the bean's getters. actStart is the launch path that puts
 * both extras.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.net.response.VinInfoResponse;

public class BulletinsDetailActivity extends BaseActivity {
    private static final int PDF_SAVE_START = 1;
    private static final int PDF_SAVE_RESULT = 2;
    private VinInfoResponse.ServiceBulletinsBean.DataBeanX mData;
    private String mVin;

    public static void actStart(Context context, VinInfoResponse.ServiceBulletinsBean.DataBeanX data, String vin) {
        Intent intent = new Intent(context, BulletinsDetailActivity.class);
        intent.putExtra("info", data);
        intent.putExtra("vin", vin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletins_detail);
        initView();
    }

    private void initView() {
        // Depends on the "info" extra that actStart puts; the bean's getters are called directly
        // after this.
        VinInfoResponse.ServiceBulletinsBean.DataBeanX data = getIntent().getParcelableExtra("info");
        mData = data;
        mVin = getIntent().getStringExtra("vin");
        TextView tvNum = findViewById(R.id.tv_num_bulletins_detail_activity);
        TextView tvDate = findViewById(R.id.tv_date_bulletins_detail_activity);
        TextView tvRise = findViewById(R.id.tv_summary_bulletins_detail_activity);
        TextView tvDetail = findViewById(R.id.tv_component_bulletins_detail_activity);
        // The manufacturer communication number serves as both the screen title and the number
        // field.
        mTitle.tvTitle.setText(data.getManufacturerCommunicationNumber());
        tvNum.setText(data.getManufacturerCommunicationNumber());
        tvDate.setText(data.getDescription());
        tvRise.setText(data.getSummary());

        tvDetail.setText(data.getDescription());
    }
}
