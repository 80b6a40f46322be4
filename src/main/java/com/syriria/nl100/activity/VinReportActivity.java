/*
 * Shows the VINs stored in CommCache and returns the one the user picks. The cached string is
 * split on "-" into rows. Tapping a row sets RESULT_OK with that VIN under "vin" and finishes, so
 * callers start this screen with actStart and read the extra in onActivityResult.
 */
package com.syriria.nl100.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.VinReportAdapter;
import com.syriria.nl100.config.CommCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 扫描历史
 */
public class VinReportActivity extends BaseActivity {
    private ListView mLv;
    private List<String> mData;
    private VinReportAdapter mAdapter;
    private ImageView mIvEmpty;

    /**
     * StartResult is the request code that comes back to the caller's onActivityResult with the
     * chosen VIN.
     */
    public static void actStart(Activity mContext, int StartResult) {
        Intent intent = new Intent(mContext, VinReportActivity.class);
        mContext.startActivityForResult(intent, StartResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinreport);
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText("Vin history");
        mLv = (ListView) findViewById(R.id.lv_vinreport_activity);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mData = new ArrayList<>();
        mAdapter = new VinReportAdapter(this, mData);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("vin", mData.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        String vin = CommCache.getVin(mContext);
        if (!TextUtils.isEmpty(vin)) {
            // Example: "AAA-BBB" gives the rows "AAA" and "BBB". split drops trailing empty
            // strings, so a trailing "-" adds no row, but a leading "-" gives an empty first row.
            String[] s = vin.split("-");
            mData.addAll(Arrays.asList(s));
            mAdapter.notifyDataSetChanged();
        } else {
            // The empty-state image appears only when nothing is cached.
            mIvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
