/*
 * Shows the recall list passed in by actStart in an expandable list and hands the VIN to the
 * adapter along with it; the screen loads nothing on its own.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.RecallsAdapter;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class RecallsActivity extends BaseActivity{
    private ExpandableListView mLv;
    private View view;
    /**
     * The adapter keeps this same list, so recalls are added to it in place.
     */
    private List<VinInfoResponse.RecallBean> mData;
    private RecallsAdapter mAdapter;
    private String mVin;

    /**
     * The list is cast to ArrayList for the Parcelable extra, so callers must pass an ArrayList.
     * The VIN travels in a separate extra.
     */
    public static void actStart(Context context, List<VinInfoResponse.RecallBean> recalBeans, String vin) {
        Intent intent = new Intent(context, RecallsActivity.class);
        intent.putParcelableArrayListExtra("info", (ArrayList<VinInfoResponse.RecallBean>) recalBeans);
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
        mTitle.tvTitle.setText(R.string.recalls);
        mLv = (ExpandableListView) findViewById(R.id.lv_recalls_activity);
        view = findViewById(R.id.view);
        mVin = getIntent().getStringExtra("vin");
        mData = new ArrayList<>();
        mAdapter = new RecallsAdapter(this, mData,mVin);
        mLv.setAdapter(mAdapter);
        List<VinInfoResponse.RecallBean> recalBeans = getIntent().getParcelableArrayListExtra("info");
        // A missing or empty extra leaves the list empty.
        if (recalBeans!=null&&recalBeans.size()>0){
            mData.addAll(recalBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

}
