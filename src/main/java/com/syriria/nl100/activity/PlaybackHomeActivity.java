/*
 * Lists the saved data-playback recordings found in the playback user-data directory, opens a
 * chosen one for replay, and lets the user multi-select recordings to delete them from the list
 * and from storage. A long press switches the adapter between browse mode and check-box mode. The
 * adapter's isShowCheckBox flag then decides what a tap, the back key and the title back arrow do.
 * mData is passed to the adapter and indexed by list position in every click handler, so list
 * positions and mData indexes are taken to match.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.DtcManageAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.AppFileUtil;
import com.syriria.nl100.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据回放主页面
 */
public class PlaybackHomeActivity extends BaseActivity {


    private ListView mContentLv;
    private RelativeLayout mRlSelect;
    private TextView mTvSelect;
    /**
     * Makes the select-all button alternate between selecting and clearing every item; it starts
     * true, so the first press selects all.
     */
    private boolean isFirstSelect = true;
    private DtcManageAdapter dtcManageAdapter;
    private ImageView mEmptyIv, mIvSelect, mDeleteTv;
    /**
     * Recordings loaded in initData; each entry's appName is passed to the replay screen, and its
     * appPath is the file removed on delete.
     */
    private List<AppData> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_data);
        mContentLv = findViewById(R.id.lv_playback_home);
        mRlSelect = findViewById(R.id.rl_select);
        mTvSelect = findViewById(R.id.tv_num);
        mEmptyIv = findViewById(R.id.iv_no_data);
        mTitle.tvTitle.setText(getString(R.string.data_playback));
        initData();
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    /**
     * Loads the records before showUI builds the adapter from them, and only then wires the
     * select-all and delete buttons, which read both mData and the adapter.
     */
    private void initData() {
        mData = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK);
        showUI();
        initListener();
    }

    private void showUI() {
        // With no recordings the list is hidden and the empty image shown, but the adapter is
        // still created, so backPressed and the button listeners find a non-null adapter.
        if (mData.isEmpty()) {
            mContentLv.setVisibility(View.GONE);
            mEmptyIv.setVisibility(View.VISIBLE);
        }
        dtcManageAdapter = new DtcManageAdapter(mContext, mData);
        // Starts in browse mode, where taps open a recording until a long press turns the check
        // boxes on.
        dtcManageAdapter.isShowCheckBox = false;
        mContentLv.setAdapter(dtcManageAdapter);
        dtcManageAdapter.setOnCheckedNumChangeListener(new DtcManageAdapter.OnCheckedNumChangeListener() {
            @Override
            public void onCheckedNumChange(int num) {
                mTvSelect.setText(getString(R.string.selected) + " " + num);
            }
        });
        mContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In check-box mode a tap flips the checked state at that position; otherwise it
                // opens the recording, keyed by its appName, in DataStreamPlaybackActivity.
                if (dtcManageAdapter.isShowCheckBox) {
                    if (dtcManageAdapter.getSelectCheckBoxs().get(position)) {
                        dtcManageAdapter.selectItem(position, false);
                    } else {
                        dtcManageAdapter.selectItem(position, true);
                    }
                }else {
                    Intent intent = new Intent(mContext, DataStreamPlaybackActivity.class);
                    intent.putExtra(DataStreamPlaybackActivity.PLAYBACK_FILE_NAME,mData.get(position).appName);
                    startActivity(intent);
                }
            }
        });
        mContentLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each long press toggles check-box mode and shows or hides the select bar;
                // returning true consumes the event, so no ordinary item click follows it.
                if (dtcManageAdapter.isShowCheckBox) {
                    dtcManageAdapter.isShowCheckBox = false;
                    dtcManageAdapter.notifyDataSetChanged();
                    mRlSelect.setVisibility(View.GONE);
                } else {
                    dtcManageAdapter.isShowCheckBox = true;
                    dtcManageAdapter.notifyDataSetChanged();
                    mRlSelect.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

    }

    private void initListener() {
        findViewById(R.id.iv_all_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isEmpty()) {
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
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isEmpty()) {
                    // Checked items are gathered first and removed afterwards, so the index i used
                    // to read the check-box states still lines up with mData during the scan. For
                    // example, with three items and positions 0 and 2 checked, list holds the
                    // first and third, and mData is left with the middle one.
                    List<AppData> list = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        if (dtcManageAdapter.getSelectCheckBoxs().get(i)) {
                            list.add(mData.get(i));
                        }
                    }
                    mData.removeAll(list);
                    // Deletes each removed record's file at appPath, and the iterator empties the
                    // temporary list as it goes.
                    Iterator<AppData> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        FileUtils.deleteFile(iterator.next().appPath);
                        iterator.remove();
                    }
                    if (mData.isEmpty()) {
                        mContentLv.setVisibility(View.GONE);
                        mEmptyIv.setVisibility(View.VISIBLE);
                        mRlSelect.setVisibility(View.GONE);
                    }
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
     * Shared by the back key and the title arrow. In check-box mode the first back only leaves
     * that mode, hides the select bar and clears selections; the next back closes the activity.
     */
    private void backPressed() {
        if (dtcManageAdapter.isShowCheckBox) {
            dtcManageAdapter.isShowCheckBox = false;
            mRlSelect.setVisibility(View.GONE);
            dtcManageAdapter.selectUnAllItem();
        } else {
            dtcManageAdapter.isShowCheckBox = false;
            super.onBackPressed();
        }
    }

}
