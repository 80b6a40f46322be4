/*
 * Lists saved reports of one kind, chosen by the "type" Intent extra ("1", "2", "3", "4" or "6"),
 * in an expandable list with select-all and delete. onCreate sets up the views, shows a progress
 * dialog and runs initData on a background thread. initData reads the saved report data through
 * AppFileUtil into a single group and builds the ReportAdapter. It then sends message 0 to
 * mhandler, which on the main thread attaches the adapter, expands the groups, switches between
 * the list and the empty text, and closes the dialog. Select-all toggles through mFlag, and delete
 * goes through a confirmation dialog.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ReportAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.AppFileUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private ExpandableListView mLv;
    private TextView mTvSelect;

    private ReportAdapter mAdapter;
    /**
     * mData holds one inner list per group and mReports the matching group title; initData adds at
     * most one of each.
     */
    private List<List<AppData>> mData = new ArrayList<>();
    private List<String> mReports = new ArrayList<>();

    private CustomDialog mDialog;
    private RelativeLayout mRlSelect;
    /**
     * When true, the next select-all tap selects every item; when false, it clears them.
     */
    private boolean mFlag = true;
    private TextView tv_no_data;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();

        showDialog();
        // Report files are read off the main thread; views are touched only after mhandler takes
        // over.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }).start();
    }

    private void initView() {

        view = findViewById(R.id.view);

        view.setVisibility(View.GONE);
        // Only types "1", "2", "3", "4" and "6" set a title; any other value keeps the layout's
        // default.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                mTitle.tvTitle.setText(R.string.local_scan_report);
            } else if (type.equals("2")) {
                mTitle.tvTitle.setText(R.string.local_dgnois_report);
            } else if (type.equals("3")) {
                mTitle.tvTitle.setText(R.string.local_yanwu_report);
            } else if (type.equals("4")) {
                mTitle.tvTitle.setText(R.string.local_mil_report);
            }else if(type.equals("6")){
                mTitle.tvTitle.setText(R.string.obd_nianjian_report);
            }
        }





        tv_no_data = findViewById(R.id.tv_no_data);
        mLv = findViewById(R.id.elv_report);
        mRlSelect = findViewById(R.id.rl_select);
        mTvSelect = findViewById(R.id.tv_num);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

    }

    private void initData() {

        // With a null type no adapter is built and no message is sent.
        if (this.type != null) {
            if (this.type.equals("1")) {
                mReports.add(getString(R.string.quick_scan));
                List<AppData> listData1 =
                        AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE);
                mData.add(listData1);
            } else if (type.equals("2")) {
                mReports.add(getString(R.string.dtc_report));
                List<AppData> listData2 =
                        AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC);
                mData.add(listData2);
            } else if (type.equals("3")) {
                mReports.add(getString(R.string.smog_report));
                List<AppData> listData3 =
                        AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG);
                mData.add(listData3);
            } else if (type.equals("4")) {
                mReports.add(getString(R.string.mil_report));
                List<AppData> listData3 =
                        AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_MIL);
                mData.add(listData3);
            }else if(type.equals("6")){
                mReports.add(getString(R.string.obd_nianjian_report));
                List<AppData> listData3 =
                        AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_NIANJIAN);
                mData.add(listData3);
            }


            // The adapter is built on the background thread but only attached to the list on the
            // main thread in mhandler. Its listener updates the "selected N" label whenever the
            // checked count changes.
            mAdapter = new ReportAdapter(mContext, mReports, mData, mRlSelect, type);
            mAdapter.setOnCheckedNumChangeListener(new ReportAdapter.OnCheckedNumChangeListener() {
                @Override
                public void onCheckedNumChange(int num) {
                    mTvSelect.setText(getString(R.string.selected) + " " + num);
                }

            });
            // Message 0 is the only signal mhandler acts on; it moves the rest of the setup to the
            // main thread.
            mhandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so this
     * callback runs on the UI thread.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                mLv.setAdapter(mAdapter);

                // Every group is expanded so report entries are visible without tapping a group
                // header.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mLv.expandGroup(i);
                }
                // Only the first group is checked; with the single group initData adds, this
                // decides whether the list or the empty text is shown.
                if (mData != null && mData.get(0).size() > 0) {
                    tv_no_data.setVisibility(View.GONE);
                    mLv.setVisibility(View.VISIBLE);
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mLv.setVisibility(View.GONE);
                }
                dismissDialog();
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Each tap alternates between selecting and clearing all items, and mFlag records
                // which action comes next.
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
                // The confirmation dialog is created once and reused. The isShowing guard prevents
                // showing it again and rebinding its buttons while it is open.
                if (mDialog == null) {
                    mDialog = new CustomDialog(mContext);
                }
                if (!mDialog.isShowing()) {
                    // The dialog is not cancelable, so only the yes and no buttons close it.
                    mDialog.setCancelable(false);
                    mDialog.show();
                    mDialog.setHintText(R.string.del_file_per);
                    mDialog.setRightButton(R.string.dialog_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After deleting, the delete mode is hidden and mFlag is reset so the
                            // next select-all selects everything. The empty-state check then runs
                            // again on mData's first group.
                            mAdapter.delete();
                            mDialog.cancel();

                            mAdapter.hideDelete();
                            mFlag = true;

                            if (mData != null && mData.get(0).size() > 0) {
                                tv_no_data.setVisibility(View.GONE);
                                mLv.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                mLv.setVisibility(View.GONE);
                            }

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
