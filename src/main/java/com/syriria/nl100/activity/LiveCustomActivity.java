/*
 * Lets the user choose a live-data option for a connected vehicle interface, after first asking
 * the vehicle which PIDs it supports. onCreate starts a chain in getSupportData that sends five
 * support queries one at a time and collects one result per query in mSupportData. After the fifth
 * reply, it publishes that list on FlApplication and calls initData. initData fills four lists,
 * each shown by its own ListView and adapter: mData holds the saved user options plus an
 * all-supported entry, and mData2 to mData4 each hold one generated entry drawn from a fixed PID
 * set. Tapping an entry that has ids opens LiveActivity; the pop-up actions rename, edit or remove
 * entries, and saveLiveData writes the user options of mData back to CommCache.
 */
package com.syriria.nl100.activity;

import android.content.Context;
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
import com.syriria.nl100.adapter.LiveChooseAdapter;
import com.syriria.nl100.adapter.LiveChooseAdapter2;
import com.syriria.nl100.adapter.LiveChooseAdapter3;
import com.syriria.nl100.adapter.LiveChooseAdapter4;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.dialog.EditDialog;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveCommandOBD;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveCustomActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; an OK result with this code inserts the returned
     * LiveBean at the top of mData.
     */
    public static final int ACTION_ADD_OPTION = 10;
    /**
     * Passed to LiveListActivity when an entry is edited; an OK result with this code replaces the
     * mData entry at mSelectPosition.
     */
    public static final int ACTION_EDIT_OPTION = 11;
    /**
     * The four lists are found in initView, but they get adapters only in initData, after all five
     * support queries have answered.
     */
    private ListView mLv;
    private ListView lv_live_fragment2;
    private ListView lv_live_fragment3;
    private ListView lv_live_fragment4;
    private LinearLayout linear_add;

    private LiveChooseAdapter mAdapter;
    private LiveChooseAdapter2 adapter2;
    private LiveChooseAdapter3 adapter3;
    private LiveChooseAdapter4 adapter4;
    /**
     * Saved user options in stored order, followed by the generated all-supported entry as the
     * last element; saveLiveData and the insert at index 0 in onActivityResult both rely on that
     * entry staying last.
     */
    private List<LiveBean> mData;
    /**
     * mData2 to mData4 each hold exactly one generated entry built in initData from a fixed PID
     * set; they are never read from or written to CommCache.
     */
    private List<LiveBean> mData2;
    private List<LiveBean> mData3;
    private List<LiveBean> mData4;

    /**
     * Set once the query chain has finished, and again in onDestroy; from then on getSupportData
     * and any late reply return at once.
     */
    private boolean mIsFinish;

    /**
     * Written by the pop-click handlers of all four adapters, so it holds the position from the
     * most recent click on any list; onActivityResult uses it as an index into mData.
     */
    private int mSelectPosition;
    /**
     * One entry per queried range, in query order: either the formatted support result or
     * "NODATA".
     */
    private List<String> mSupportData;
    private CmdDataUtil mUtil;
    /**
     * The five OBD-II mode 01 support queries; in that standard each one answers a bitmap for the
     * 32 PIDs that follow it, so together they cover PIDs 01 to A0.
     */
    private String[] array = {"0100", "0120", "0140", "0160", "0180"};
    private static String TAG = "LiveCustomActivity";
    /**
     * Read from the launching intent and forwarded only to AddLiveCustomActivity.
     */
    private String protocoldata;

    /**
     * Stores the protocol string under the "protocoldata" extra, which onCreate reads back into
     * protocoldata.
     */
    public static void actStart(Context ctx,String data) {
        Intent intent = new Intent(ctx, LiveCustomActivity.class);
        intent.putExtra("protocoldata",data);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_add);
        // getStringExtra returns null when the extra is missing; the value is only passed on,
        // never parsed here.
        protocoldata = getIntent().getStringExtra("protocoldata");
        // Set before the queries start, and cleared only in onDestroy.
        ConnecterService.alarmForbid = true;
        initView();
        // The ListViews stay without adapters until the fifth reply arrives, so the screen shows
        // no entries while the chain runs.
        getSupportData(0);
    }
    @Override
    protected void onResume() {
        // Set again on every return to the foreground, so the flag holds for as long as this
        // screen is alive, whatever changed it in between.
        ConnecterService.alarmForbid = true;
        super.onResume();

    }
    /**
     * Must run before getSupportData(0), because the query chain calls mUtil and appends to
     * mSupportData, which are both created here.
     */
    private void initView() {
        mLv = (ListView) findViewById(R.id.lv_live_fragment);
        // mTitle and mContext are inherited from BaseActivity.
        mTitle.tvTitle.setText(R.string.live_data);
        mUtil = new CmdDataUtil(mContext);
        mSupportData = new ArrayList<>();

        lv_live_fragment2 = (ListView) findViewById(R.id.lv_live_fragment2);
        lv_live_fragment3 = (ListView) findViewById(R.id.lv_live_fragment3);
        lv_live_fragment4 = (ListView) findViewById(R.id.lv_live_fragment4);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
    }



    // Queries the supported PID ranges one after another; the data is built after the last one.
    private void getSupportData(final int position) {
        // The flag is checked before a request is sent and again when its reply comes, so a reply
        // that comes after onDestroy neither shows the dialog nor builds the lists.
        if (mIsFinish) {
            return;
        }
        // Only one request is outstanding at a time: the next range is asked for only from inside
        // this callback.
        mUtil.getData(array[position], new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                if (mIsFinish) {
                    return;
                }
                // Called on every reply; the progress dialog is dismissed only in initData, after
                // the last reply.
                showDialog();
                if (!TextUtils.isEmpty(data)) {
                    // A new command is built for each reply, bound to the range that was just
                    // queried.
                    PIDsSupportObdCommand commandIds = new PIDsSupportObdCommand(array[position]);
                    // The raw reply and prodata go through LiveCommandOBD.getAgreementData before
                    // the command formats the reply.
                    LiveCommandOBD.getAgreementData(data,prodata,commandIds);
                    commandIds.setRawData(data);
                    String result = commandIds.getFormattedResult();
                    LogUtil.dt(TAG, prodata + "         " + result);
                    // Appending on both branches keeps mSupportData at one entry per range, so
                    // index i always matches array[i].
                    mSupportData.add(result);
                } else {
                    // An empty reply still takes a slot, so later ranges keep their positions.
                    mSupportData.add("NODATA");
                }

                // 4 is the last index of array; if the array changes length, this test must change
                // with it.
                if (position == 4) {
                    FlApplication.sInstance.setSupportedPids(mSupportData);
                    initData();
                    // Set after initData, so a repeated call or a late reply cannot rebuild the
                    // lists.
                    mIsFinish = true;
                } else {
                    // Recursing from the callback walks 0, 1, 2, 3, 4 in order, one reply at a
                    // time.
                    getSupportData(position + 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes any reply still in flight return without touching the views.
        mIsFinish = true;
        // Cleared here only; onCreate and onResume set it.
        ConnecterService.alarmForbid = false;
    }

    /**
     * Builds all four lists from the CmdInfo table, keeping only commands with a non-zero id whose
     * PID CommUtils.isSupport finds in the stored support list. It then attaches one adapter, pop
     * handler and item handler to each list. It runs once, from the last query reply.
     */
    private void initData() {
        dismissDialog();

        mData = new ArrayList<>();
        mData2 = new ArrayList<>();
        mData3 = new ArrayList<>();
        mData4 = new ArrayList<>();

        // Entries are separated by '#', which matches the format saveLiveData writes; a missing or
        // empty string leaves mData with only the generated entry.
        String data = CommCache.getLiveDataOption(mContext);
        if (!TextUtils.isEmpty(data)) {
            String[] array = data.split("#");
            for (int i = 0; i < array.length; ++i) {
                LiveBean bean = LiveBean.getLiveBean(array[i]);
                mData.add(bean);
            }
        }

        List<CmdInfo> infos = CmdInfoService.instance().getCmdInfoList();
        int size = infos.size();
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            CmdInfo temp = infos.get(i);
            // Rows with id 0 are skipped in every list built here.
            if (temp.getId() == 0){
                continue;
            }
            // FlApplication.getSupportedPids returns the list that getSupportData stored just
            // before calling initData.
            if (CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), temp.getPid())) {
                list.add(temp.getId());
            }
        }

        // Appended after the saved options, so it is always the last element of mData.
        LiveBean bean = new LiveBean(getString(R.string.all_supported_data), list);
        mData.add(bean);





        // Keeps only rows whose PID, upper-cased so that "010c" also matches, is one of eight
        // fixed codes; the support check below then filters them further.
        List<CmdInfo> infos2 = new ArrayList<>();
        for(int i=0;i<infos.size();i++){

            String pid = infos.get(i).getPid().toUpperCase();
            if(pid.equals("010C")||pid.equals("010D")||pid.equals("0105")
                    ||pid.equals("010F")||pid.equals("018E")||pid.equals("0163")
                    ||pid.equals("0164")||pid.equals("0122")
                    ) {
                infos2.add(infos.get(i));
            }
        }
        // size is reused for each filtered list, and infos stays the unfiltered source for every
        // set.
        size = infos2.size();
        List<Long> lists2 = new ArrayList<>();
        for (int i=0;i<size;i++){
            CmdInfo temp = infos2.get(i);
            if (temp.getId() == 0){
                continue;
            }
            if (CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), temp.getPid())) {
                lists2.add(temp.getId());
            }

        }

        // The name comes from the same string resource as the mData entry; only the ids differ.
        LiveBean bean2 = new LiveBean(getString(R.string.all_supported_data), lists2);

        mData2.add(bean2);

        // The pop click type picks the action: 0 renames, 1 opens LiveListActivity to edit, 2
        // removes the entry.
        mAdapter = new LiveChooseAdapter(this, mData);
        mAdapter.setOnPopClickListener(new LiveChooseAdapter.OnPopClickListener() {
            @Override
            public void onPopClick(int position, int type) {
                // Stored before the dialog opens, because the rename callback and onActivityResult
                // read this field later instead of the position argument.
                mSelectPosition = position;
                switch (type) {
                    case 0:
                        // The dialog is prefilled with the entry's current name.
                        final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), mData.get(mSelectPosition).getName());
                        dialog.setClickListener(new EditDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                // An empty name leaves the entry unchanged, but the dialog is
                                // still dismissed below.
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
                        // The edited bean comes back through onActivityResult with
                        // ACTION_EDIT_OPTION and replaces the entry at mSelectPosition.
                        LiveListActivity.actStart(mContext, mData.get(mSelectPosition), ACTION_EDIT_OPTION);
                        break;
                    case 2:
                        // Removal is saved at once; saveLiveData stores every entry except the
                        // last one in mData.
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

                // Forwards the protocol string that this screen received.
                Intent intent = new Intent(LiveCustomActivity.this,AddLiveCustomActivity.class);
                intent.putExtra("protocoldata",protocoldata);
                startActivity(intent);
            }
        });
        mLv.setAdapter(mAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a stream needs a live connection; without one, only a toast is shown and
                // nothing opens.
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    ToastUtil.showToast(mContext, R.string.toast_no_conn_vci);
                    return;
                }
                LiveBean bean = mData.get(position);
                // LiveActivity receives the bean as Gson JSON together with prodata.
                String beanData = new Gson().toJson(bean);
                // An entry opens only if it has at least one id. For example, when the vehicle
                // supports none of the PIDs in a set, that set's generated entry has an empty id
                // list, so the dialog appears instead, and OK closes this activity too.
                if (bean != null && bean.getIds().size() > 0) {
                    LiveActivity.actStart(mContext, beanData,prodata);
                } else {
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
                }
            }
        });

        // The same three pop actions as the first list, applied to mData2 and adapter2.
        adapter2 = new LiveChooseAdapter2(this, mData2);
        adapter2.setOnPopClickListener(new LiveChooseAdapter2.OnPopClickListener() {

            @Override
            public void onPopClick(int position, int type) {
                mSelectPosition = position;
                switch (type) {
                    case 0:
                        final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), mData2.get(mSelectPosition).getName());
                        dialog.setClickListener(new EditDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                if (!TextUtils.isEmpty(name)) {
                                    mData2.get(mSelectPosition).setName(name);
                                    adapter2.notifyDataSetChanged();
                                    // saveLiveData serializes mData, not mData2.
                                    saveLiveData();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 1:
                        LiveListActivity.actStart(mContext, mData2.get(mSelectPosition), ACTION_EDIT_OPTION);
                        break;
                    case 2:
                        mData2.remove(mSelectPosition);
                        adapter2.notifyDataSetChanged();
                        saveLiveData();
                        break;
                }
            }
        });

        lv_live_fragment2.setAdapter(adapter2);


        // The same connection check and id test as the first list, reading from mData2.
        lv_live_fragment2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    ToastUtil.showToast(mContext, R.string.toast_no_conn_vci);
                    return;
                }
                LiveBean bean = mData2.get(position);


                String beanData = new Gson().toJson(bean);
                if (bean != null && bean.getIds().size() > 0) {
                    LiveActivity.actStart(mContext, beanData,prodata);
                } else {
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

                }

            }
        });

        // Five fixed PIDs, matched after upper-casing as in the earlier set.
        final List<CmdInfo> cmdInfos3 = new ArrayList<>();
        for(int i=0;i<infos.size();i++){

            String pid = infos.get(i).getPid().toUpperCase();
            if(pid.equals("010D")||pid.equals("0110")||pid.equals("010C")
                    ||pid.equals("0143")||pid.equals("012F")
                    ) {
                cmdInfos3.add(infos.get(i));
            }
        }


        size = cmdInfos3.size();
        List<Long> lists3 = new ArrayList<>();
        for (int i=0;i<size;i++){
            CmdInfo temp = cmdInfos3.get(i);
            if (temp.getId() == 0){
                continue;
            }

            if (CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), temp.getPid())) {
                lists3.add(temp.getId());
            }

        }
        LiveBean bean3 = new LiveBean(getString(R.string.all_supported_data), lists3);



        mData3.add(bean3);


        // Here the adapter is attached before its pop listener is set; the listener is read only
        // when a click happens, so either order gives the same result.
        adapter3 = new LiveChooseAdapter3(this, mData3);
        lv_live_fragment3.setAdapter(adapter3);

        adapter3.setOnPopClickListener(new LiveChooseAdapter3.OnPopClickListener() {


            @Override
            public void onPopClick(int position, int type) {
                // Shares mSelectPosition with the other three lists.
                mSelectPosition = position;
                switch (type) {
                    case 0:
                        final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), mData3.get(mSelectPosition).getName());
                        dialog.setClickListener(new EditDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                if (!TextUtils.isEmpty(name)) {
                                    mData3.get(mSelectPosition).setName(name);
                                    adapter3.notifyDataSetChanged();
                                    saveLiveData();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 1:
                        LiveListActivity.actStart(mContext, mData3.get(mSelectPosition), ACTION_EDIT_OPTION);
                        break;
                    case 2:
                        mData3.remove(mSelectPosition);
                        adapter3.notifyDataSetChanged();
                        saveLiveData();
                        break;
                }
            }
        });




        // The same connection check and id test as the first list, reading from mData3.
        lv_live_fragment3.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    ToastUtil.showToast(mContext, R.string.toast_no_conn_vci);
                    return;
                }
                LiveBean bean = mData3.get(position);


                String beanData = new Gson().toJson(bean);
                if (bean != null && bean.getIds().size() > 0) {
                    LiveActivity.actStart(mContext, beanData,prodata);
                } else {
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

                }
            }
        });

        // The largest fixed PID set; rows are matched after upper-casing and are kept in the order
        // the CmdInfo table returns them, not the order of this list.
        final List<CmdInfo> cmdInfos4 = new ArrayList<>();
        for(int i=0;i<infos.size();i++){

            String pid = infos.get(i).getPid().toUpperCase();
            if(pid.equals("010E")||pid.equals("010F")||pid.equals("0146")
                    ||pid.equals("0105")||pid.equals("0143")||pid.equals("0110")
                    ||pid.equals("0122")|| pid.equals("010B")  || pid.equals("014F")
                    ||pid.equals("0155")|| pid.equals("0156")
                    || pid.equals("0157")|| pid.equals("0158")
                    || pid.equals("013C")|| pid.equals("013D")
                    || pid.equals("013E")|| pid.equals("013F")
                    || pid.equals("0113")|| pid.equals("0114")
                    || pid.equals("0115")|| pid.equals("0116")
                    || pid.equals("0117")|| pid.equals("0118")
                    || pid.equals("0119")|| pid.equals("011A")
                    || pid.equals("011B")|| pid.equals("0124")
                    || pid.equals("0125")|| pid.equals("0126")
                    || pid.equals("0127")|| pid.equals("0128")
                    || pid.equals("0129")|| pid.equals("012A")
                    || pid.equals("012B")|| pid.equals("0134")
                    || pid.equals("0135")|| pid.equals("0136")
                    || pid.equals("0137")|| pid.equals("0138")
                    || pid.equals("013A")|| pid.equals("013B")

                    ) {
                cmdInfos4.add(infos.get(i));
            }
        }

        size = cmdInfos4.size();
        List<Long> lists4 = new ArrayList<>();
        for (int i=0;i<size;i++){
            CmdInfo temp = cmdInfos4.get(i);
            if (temp.getId() == 0){
                continue;
            }
            if (CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), temp.getPid())) {
                lists4.add(temp.getId());
            }

        }
        // Again one generated entry, built only from ids that pass the support check.
        LiveBean bean4 = new LiveBean(getString(R.string.all_supported_data), lists4);

        mData4.add(bean4);


        adapter4 = new LiveChooseAdapter4(this, mData4);
        lv_live_fragment4.setAdapter(adapter4);

        adapter4.setOnPopClickListener(new LiveChooseAdapter4.OnPopClickListener() {


            @Override
            public void onPopClick(int position, int type) {
                // Shares mSelectPosition with the other three lists.
                mSelectPosition = position;
                switch (type) {
                    case 0:
                        final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), mData4.get(mSelectPosition).getName());
                        dialog.setClickListener(new EditDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                if (!TextUtils.isEmpty(name)) {
                                    mData4.get(mSelectPosition).setName(name);
                                    adapter4.notifyDataSetChanged();
                                    saveLiveData();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 1:
                        LiveListActivity.actStart(mContext, mData4.get(mSelectPosition), ACTION_EDIT_OPTION);
                        break;
                    case 2:
                        mData4.remove(mSelectPosition);
                        adapter4.notifyDataSetChanged();
                        saveLiveData();
                        break;
                }
            }
        });


        // The same connection check and id test as the first list, reading from mData4.
        lv_live_fragment4.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    ToastUtil.showToast(mContext, R.string.toast_no_conn_vci);
                    return;
                }

                LiveBean bean = mData4.get(position);


                String beanData = new Gson().toJson(bean);
                if (bean != null && bean.getIds().size() > 0) {
                    LiveActivity.actStart(mContext, beanData,prodata);
                } else {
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

                }
            }



        });


    }

    /**
     * Joins the Gson JSON of each mData entry except the last with '#'. For example, with A, B and
     * the generated entry, the loop builds "#A#B" and the leading '#' is then cut, giving "A#B".
     */
    private void saveLiveData() {

        Gson gson = new Gson();
        StringBuffer sb = new StringBuffer();
        // The last entry is the generated "all supported" option and is not stored.
        for (int i = 0; i < mData.size() - 1; ++i) {
            // The loop bound excludes the final element, so if mData is empty or holds only the
            // generated entry, the loop does not run.
            String json = gson.toJson(mData.get(i));
            sb.append("#");
            sb.append(json);
        }
        // Cuts the leading '#' that the first append added; the length check avoids a delete on an
        // empty buffer.
        if (sb.length() != 0) {
            sb.delete(0, 1);
        }
        // When there are no user options, the empty string is stored, and initData then restores
        // only the generated entry.
        CommCache.saveLiveDataOption(mContext, sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_ADD_OPTION) {
                // The returned LiveBean is read as a Parcelable under the "live" extra.
                LiveBean bean = data.getParcelableExtra("live");
                // Inserting at index 0 keeps the generated all-supported entry last, which
                // saveLiveData relies on when it skips the final element.
                mData.add(0, bean);
                mAdapter.notifyDataSetChanged();
                saveLiveData();
            } else if (requestCode == ACTION_EDIT_OPTION) {
                LiveBean bean = data.getParcelableExtra("live");
                // Replaces the entry in mData at the position stored by the most recent pop click,
                // then saves.
                mData.remove(mSelectPosition);
                mData.add(mSelectPosition, bean);
                mAdapter.notifyDataSetChanged();
                saveLiveData();
            }
        }
    }

}
