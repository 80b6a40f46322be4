/*
 * Lists the diagnostic reports saved under one of four report directories and lets the user open
 * or delete them. The directory is picked by the "type_report" intent extra. onCreate binds the
 * views and calls initData, which loads the list and then wires the rows (showUI) and the
 * bottom-bar buttons (initListener). A long press toggles a selection mode in which taps tick
 * checkboxes and the bottom bar offers select-all and delete; outside that mode a tap opens the
 * report in DTCNetWorkActivity. The adapter's isShowCheckBox flag is the state that item clicks,
 * long clicks and back presses all read.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.DtcManageAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.AppFileUtil;
import com.syriria.nl100.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportManageDiaActivity extends BaseActivity {

    public static final String TYPE_REPORT = "type_report";
    public static final String TYPE_DTC_INFO = "dtcinfo";
    public static final String TYPE_DATA_STREAM = "datastream";
    public static final String TYPE_QUICK_SCAN = "quickscan";
    public static final String TYPE_DATA_ECUINFO = "ecuinfo";
    ListView mContentLv;
    LinearLayout mBottomLl;
    ImageView mSelectTv;
    ImageView mDeleteTv;
    ImageView mEmptyIv;
    private DtcManageAdapter dtcManageAdapter;
    /**
     * The delete handler indexes this list in step with the adapter's checkbox states, so both
     * must describe the same rows in the same order.
     */
    private List<AppData> datas;
    /**
     * Decides what the next select press does: true selects every row, false clears them all. It
     * flips on each press while there is data, so successive presses give all, none, all.
     */
    private boolean isFirstSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datamanage_dtc);
        mContentLv = (ListView) findViewById(R.id.lv_manage_dtc_home);
        mBottomLl = (LinearLayout) findViewById(R.id.ll_manage_dtc_bottom);
        mSelectTv = (ImageView) findViewById(R.id.iv_manage_dtc_bottom_select);
        mDeleteTv = (ImageView) findViewById(R.id.iv_manage_dtc_bottom_delete);
        mEmptyIv = (ImageView) findViewById(R.id.iv_manage_no_data);
        mTitle.tvTitle.setText(getString(R.string.dia_toolbar_report_manage));
        initData();
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through backPressed so the toolbar arrow leaves selection mode first,
                // just like the hardware back key.
                backPressed();
            }
        });
    }

    private void initData() {
        datas = new ArrayList<>();
        final String intentType = getIntent().getStringExtra(TYPE_REPORT);
        // With no type the method returns before showUI, so the adapter stays null and
        // initListener never runs; backPressed checks for that null adapter.
        if (TextUtils.isEmpty(intentType)) return;
        // An unknown type matches no case and leaves datas as the empty list, which showUI renders
        // as the empty-state image.
        switch (intentType) {
            case TYPE_DTC_INFO:
                datas = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC);
                break;
            case TYPE_DATA_ECUINFO:
                datas = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_ECUINFO);
                break;
            case TYPE_QUICK_SCAN:
                datas = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_QUICKSCAN);
                break;
            case TYPE_DATA_STREAM:
                datas = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DATASTREAM);
                break;
        }
        showUI();
        initListener();
    }

    private void showUI() {
        // The adapter is still created and attached when there is no data, so the long-click and
        // back logic have one to work with.
        if (datas.isEmpty()) {
            mContentLv.setVisibility(View.GONE);
            mEmptyIv.setVisibility(View.VISIBLE);
        }
        dtcManageAdapter = new DtcManageAdapter(mContext, datas);
        // The list opens in browse mode: taps open reports, and checkboxes stay hidden until a
        // long press.
        dtcManageAdapter.isShowCheckBox = false;
        mContentLv.setAdapter(dtcManageAdapter);

        mContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dtcManageAdapter.isShowCheckBox) {
                    if (dtcManageAdapter.getSelectCheckBoxs().get(position)) {
                        dtcManageAdapter.selectItem(position, false);
                    } else {
                        dtcManageAdapter.selectItem(position, true);
                    }
                } else {
                    Intent intent = new Intent(mContext, DTCNetWorkActivity.class);
                    //DTCNetWorkActivity中的UI展示方式
                    intent.putExtra(DTCNetWorkActivity.UI_TYPE, DTCNetWorkActivity.TYPE_REPORT);
                    //需要传递路径
                    String appPath = datas.get(position).appPath;
                    intent.putExtra(DTCNetWorkActivity.REPORT_PATH, appPath);
                    startActivity(intent);

                }
            }
        });
        //注册一个长按事件
        mContentLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection mode and the bottom bar are always toggled together. Returning true
                // consumes the long click.
                if (dtcManageAdapter.isShowCheckBox) {
                    dtcManageAdapter.isShowCheckBox = false;
                    dtcManageAdapter.notifyDataSetChanged();
                    mBottomLl.setVisibility(View.GONE);
                } else {
                    dtcManageAdapter.isShowCheckBox = true;
                    dtcManageAdapter.notifyDataSetChanged();
                    mBottomLl.setVisibility(View.VISIBLE);
                }
                return true;
            }

        });
    }

    private void initListener() {
        mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datas.isEmpty()) {
                    if (isFirstSelect) {
                        dtcManageAdapter.selectAllItem();
                        isFirstSelect = false;
                    } else {
                        dtcManageAdapter.selectUnAllItem();
                        isFirstSelect = true;
                    }
                }
            }
        });
        //删除事件
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datas.isEmpty()) {
                    // Ticked items are gathered first and removed afterwards, because removing
                    // inside the index loop would shift later rows out of line with their checkbox
                    // states. For example, rows [A, B, C] with rows 0 and 2 ticked give tempData
                    // [A, C]; datas becomes [B], and the files of A and C are deleted.
                    List<AppData> tempData = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (dtcManageAdapter.getSelectCheckBoxs().get(i)) {
                            tempData.add(datas.get(i));
                        }
                    }
                    datas.removeAll(tempData);

                    // Deletes each removed entry's file by its appPath, and the iterator empties
                    // tempData as it goes.
                    for (Iterator it = tempData.iterator(); it.hasNext(); ) {
                        String temp = ((AppData) it.next()).appPath;
                        FileUtils.deleteFile(temp);
                        it.remove();
                    }
                    // Once the last report is gone, the list and the bottom bar give way to the
                    // empty-state image.
                    if (datas.isEmpty()) {
                        mContentLv.setVisibility(View.GONE);
                        mEmptyIv.setVisibility(View.VISIBLE);
                        mBottomLl.setVisibility(View.GONE);
                    }
                    // Clears every tick so no checkbox state points at a row that has shifted or
                    // vanished.
                    dtcManageAdapter.selectUnAllItem();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * In selection mode, back hides the bar, clears the ticks and stays on screen. Only a back
     * outside that mode, or one with no adapter, closes the activity.
     */
    private void backPressed() {
        if (dtcManageAdapter == null) {
            super.onBackPressed();
        } else if (dtcManageAdapter.isShowCheckBox) {
            dtcManageAdapter.isShowCheckBox = false;
            mBottomLl.setVisibility(View.GONE);
            dtcManageAdapter.selectUnAllItem();
        } else {
            dtcManageAdapter.isShowCheckBox = false;
            super.onBackPressed();
        }
    }
}
