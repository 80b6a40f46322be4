/*
 * Lets the user pick, rename, edit, delete and add named live-data selections, and opens the live
 * view for the chosen one. On creation it sends the five requests in array one after another, each
 * started from the previous one's result, and keeps one formatted answer per request in
 * mSupportData. After the fifth answer it publishes that list to FlApplication, rebuilds mData
 * from the '#'-joined cache string and appends a synthetic entry that holds every supported
 * command id. Each later change to mData is written back through saveLiveData, which skips that
 * last entry, so it must stay at the end.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.AddLiveChooseAdapter;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.dialog.EditDialog;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveCommandOBD;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddLiveCustomActivity extends BaseActivity {

    /**
     * onActivityResult compares the returned request code with these two values: edit replaces the
     * entry at mSelectPosition, and add inserts a new entry at the front.
     */
    public static final int ACTION_EDIT_OPTION = 11;  //修改选项
    public static final int ACTION_ADD_OPTION = 10;  //添加选项


    private ListView mLv;
    private AddLiveChooseAdapter mAdapter;
    /**
     * Index of the row last acted on through the popup; the rename dialog callback and
     * onActivityResult both use it.
     */
    private int mSelectPosition;
    /**
     * Saved selections in cache order, followed by the built-in all-supported entry as the final
     * element.
     */
    private List<LiveBean> mData;
    private CmdDataUtil mUtil;
    /**
     * One entry per request code in array, in the same order; a request with no answer adds
     * "NODATA" so the positions still line up.
     */
    private List<String> mSupportData;
    private static String TAG = "LiveCustomActivity";
    private LinearLayout linear_add;

    /**
     * Request codes queried in order by getSupportData; index 4 is the last and ends the chain.
     */
    private String[] array = {
            "0100",
            "0120",
            "0140",
            "0160",
            "0180",
    };
    /**
     * Set once the chain has run to the end or the activity is destroyed; checked before each
     * request and in each callback.
     */
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live);
        initView();
        getSupportData(0);
    }

    private void initView() {
        mLv = (ListView) findViewById(R.id.lv_live_fragment);
        mTitle.tvTitle.setText(R.string.live_data);
        mUtil = new CmdDataUtil(mContext);
        mSupportData = new ArrayList<>();
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
    }

    /**
     * Recurses through the callback: position 0 starts the chain and each result triggers position
     * + 1, so the requests never overlap.
     */
    private void getSupportData(final int position) {
        // Stops the chain once it has finished or the activity is destroyed. This keeps late
        // callbacks from querying again, and from showing the dialog or building the list.
        if (mIsFinish) {
            return;
        }
        mUtil.getData(array[position], new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String rawData) {
                if (mIsFinish) {
                    return;
                }
                // The dialog is shown from the first result onward and stays up until initData
                // dismisses it.
                showDialog();
                if (!TextUtils.isEmpty(rawData)) {
                    // The command is built for the code that was just queried; it decodes the raw
                    // reply, and its formatted text is what the support check later reads.
                    PIDsSupportObdCommand cmd = new PIDsSupportObdCommand(array[position]);
                    LiveCommandOBD.getAgreementData(rawData, prodata, cmd);
                    cmd.setRawData(rawData);
                    String formattedResult = cmd.getFormattedResult();
                    LogUtil.dt(TAG, prodata + "         " + formattedResult);
                    mSupportData.add(formattedResult);
                } else {
                    mSupportData.add("NODATA");
                }

                // Position 4 is the last index of array, so this branch runs once per completed
                // chain; the support list is published before initData reads it back from
                // FlApplication.
                if (position == 4) {
                    FlApplication.sInstance.setSupportedPids(mSupportData);
                    initData();
                    mIsFinish = true;
                } else {
                    getSupportData(position + 1);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsFinish = true;
    }

    private void initData() {
        dismissDialog();
        mData = new ArrayList<>();

        String option = CommCache.getLiveDataOption2(mContext);
        if (!TextUtils.isEmpty(option)) {
            // Each '#'-separated piece is one serialized LiveBean, in the form saveLiveData
            // writes.
            String[] split = option.split("#");
            for (int i = 0; i < split.length; i++) {
                LiveBean liveBean = LiveBean.getLiveBean(split[i]);
                mData.add(liveBean);
            }
        }

        List<CmdInfo> cmdInfoList = CmdInfoService.instance().getCmdInfoList();

        int size = cmdInfoList.size();

        // Keeps the ids of commands with a non-zero id whose pid appears in the support list that
        // was just published.
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CmdInfo cmdInfo = cmdInfoList.get(i);
            if (cmdInfo.getId() != 0 && CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), cmdInfo.getPid())) {
                list.add(cmdInfo.getId());
            }
        }

        LiveBean liveBean = new LiveBean(getString(R.string.all_supported_data), list);

        // Added last on purpose: saveLiveData stops before the final element, so this computed
        // entry is never written to the cache.
        mData.add(liveBean);

        mAdapter = new AddLiveChooseAdapter(this, mData);
        mAdapter.setOnPopClickListener(new AddLiveChooseAdapter.OnPopClickListener() {
            @Override
            public void onPopClick(int position, int actionId) {
                mSelectPosition = position;
                // Popup action ids: 0 renames in place, 1 opens LiveListActivity to edit the
                // selection, 2 deletes it; every change to mData is saved at once.
                switch (actionId) {
                    case 0:
                        final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), mData.get(mSelectPosition).getName());
                        dialog.setClickListener(new EditDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                // An empty name leaves the entry unchanged, but the dialog still
                                // closes.
                                if (!TextUtils.isEmpty(name)) {
                                    mData.get(mSelectPosition).setName(name);
                                    mAdapter.notifyDataSetChanged();
                                    saveLiveData();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 1:
                        LiveListActivity.actStart(mContext, mData.get(mSelectPosition), ACTION_EDIT_OPTION);
                        break;
                    case 2:
                        mData.remove(mSelectPosition);
                        mAdapter.notifyDataSetChanged();
                        saveLiveData();
                        break;
                }
            }
        });

        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveListActivity.actStart(mContext, null, ACTION_ADD_OPTION);
            }
        });

        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens while RunEnvironmentSetting reports no Bluetooth connection; a
                // toast is shown instead.
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    ToastUtil.showToast(mContext, R.string.toast_no_conn_vci);
                    return;
                }
                LiveBean liveBean = mData.get(position);
                String liveJson = new Gson().toJson(liveBean);
                // A selection with no ids gets a notice whose OK button also closes this activity;
                // otherwise the selection goes to LiveActivity as JSON.
                if (liveBean == null|| liveBean.getIds().size() <= 0) {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.show();
                    dialog.setHintText(getString(R.string.this_data_source_is_not_supported));
                    dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    LiveActivity.actStart(mContext, liveJson, prodata);
                }

            }
        });
    }


    /**
     * Serializes every entry except the last with Gson, putting '#' before each one, then drops
     * the first character. Example: saved entries A and B plus the synthetic one give "#A#B",
     * stored as "A#B". With only the synthetic entry the stored string is empty, and initData
     * reads that as no saved selections.
     */
    private void saveLiveData() {
        Gson gson = new Gson();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mData.size() - 1; i++) {
            String liveJson = gson.toJson(mData.get(i));
            sb.append("#");
            sb.append(liveJson);
        }
        if (sb.length() != 0) {
            sb.delete(0, 1);
        }
        CommCache.saveLiveDataOption2(mContext, sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_ADD_OPTION) {
                LiveBean addLiveBean = data.getParcelableExtra("live");
                // Inserted at the front so the synthetic all-supported entry stays the last
                // element.
                mData.add(0, addLiveBean);
                LogUtil.dt("AddLive", "mdata.size =" + mData.size());
                mAdapter.notifyDataSetChanged();
                saveLiveData();
            } else if (requestCode == ACTION_EDIT_OPTION) {
                LiveBean liveBean = data.getParcelableExtra("live");
                // Replaces the entry at mSelectPosition, the row whose edit action started this
                // request.
                mData.remove(mSelectPosition);
                mData.add(mSelectPosition, liveBean);
                mAdapter.notifyDataSetChanged();
                saveLiveData();
            }
        }
    }
}
