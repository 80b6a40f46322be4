/*
 * Lists saved battery test reports in an expandable list with one group. The user can select all
 * or none and delete the selected files after a confirmation dialog. The group's children are read
 * from the battery report folder through AppFileUtil, and BatteryReportAdapter reports the checked
 * count back for the selection label. initData rebuilds the list from disk, both on create and
 * when a permission request returns with its first result granted.
 */
package com.syriria.nl100.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.BatteryReportAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.AppFileUtil;

import java.util.ArrayList;
import java.util.List;

public class BatteryBackActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView mLv;
    private List<List<AppData>> mData;
    private List<String> mReports;
    private CustomDialog mDialog;
    private BatteryReportAdapter mAdapter;
    private boolean mFlag = true;
    private TextView mTvSelect;
    private RelativeLayout mRlSelect;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_data_back);
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant reloads the report list from disk.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.bdattery_data_playback);
        mLv = ((ExpandableListView) findViewById(R.id.elv_report));
        mRlSelect = findViewById(R.id.rl_select);
        mTvSelect = findViewById(R.id.tv_num);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    /**
     * Rebuilds everything from scratch. mReports and mData are filled in step, so group i's title
     * and its child list share index i.
     */
    private void initData() {
        mData = new ArrayList<>();
        mReports = new ArrayList<>();
        // A freshly loaded list has no selection, so the next all-select tap should select.
        mFlag = true;
        mReports.add(getString(R.string.battery_test_report));
        List<AppData> userSaveReportData = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_BATTERY);
        mData.add(userSaveReportData);
        mAdapter = new BatteryReportAdapter(mContext, mReports, mData, mRlSelect);
        mAdapter.setOnCheckedNumChangeListener(new BatteryReportAdapter.OnCheckedNumChangeListener() {
            @Override
            public void onCheckedNumChange(int num) {
                mTvSelect.setText(getString(R.string.selected) + " " + num);
            }
        });
        mLv.setAdapter(mAdapter);
        // Every group is expanded so reports appear without a tap; here that is the single battery
        // group.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mLv.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // mFlag is true when the next tap selects all. It alternates on each tap and is
                // reset by a delete or a reload.
                if (mFlag) {
                    mAdapter.allSelectCheckItem();
                    mFlag = false;
                } else {
                    mAdapter.allUnSelectCheckItem();
                    mFlag = true;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_delete:
                // The dialog is created once and reused. The isShowing check keeps a second tap
                // from showing it again and rebinding its buttons while it is open.
                if (mDialog == null) {
                    mDialog = new CustomDialog(mContext);
                }
                if (!mDialog.isShowing()) {
                    mDialog.setCancelable(false);
                    mDialog.show();
                    mDialog.setHintText(R.string.del_file_per);
                    mDialog.setRightButton(R.string.dialog_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After deleting, the delete bar is hidden and mFlag is reset so the
                            // next all-select tap selects.
                            mAdapter.delete();
                            mDialog.cancel();
                            mAdapter.hideDelete();
                            mFlag = true;
                        }
                    });
                    mDialog.setLeftButton(R.string.dialog_no, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.cancel();
                        }
                    });
                }
                break;
        }
    }

}
