/*
 * Runs the OBD protocol search and shows one row per candidate protocol, whose icon changes as the
 * scan reports on it. On success it reads the VIN and monitor status and passes them on.
 * CmdDataUtil drives the scan and posts progress to this activity's Handler, which lands in
 * handleMessage and setData. Its result listener starts the chain getVin, getInfo and, on a worker
 * thread, getIMState, which broadcasts a monitor summary and finishes the activity. The static
 * mIsReading flag blocks leaving while a scan runs, and the static action and sVin keep values
 * beyond this screen.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.CommonAdapter;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bean.ProtocolBean;
import com.syriria.nl100.bean.VehicleBean;
import com.syriria.nl100.bluetooth.KeyBean;
import com.syriria.nl100.command.common.VinObdCommand;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.VinInfoResponse;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ProtocalObj;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtocolActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = "ProtocolActivity";
    /**
     * 获取协议
     */
    private ListView mLv;
    /**
     * Holds one ProtocolBean per entry of CmdDataUtil.OBD_PROTOCOL_GROUP, in the same order, so a
     * protocol id or position reported by the scan indexes straight into this list.
     */
    private ProtocolAdapter mAdapter;
    private List<ProtocolBean> mData;
    /**
     * 跳转到本页面的Action
     */
    private static int action = -1;
    /**
     * Carries the command exchange: init runs the protocol scan, and getData sends single
     * commands, each reporting back through an OnResultListener.
     */
    private CmdDataUtil mUtil;
    private TextView mTvReset;
    /**
     * 是否在读协议中
     */
    public static boolean mIsReading = false;
    /**
     * Created with this activity as its Callback and handed to mUtil.init, so scan progress
     * messages arrive in handleMessage.
     */
    private Handler mHandler;

    /**
     * The action extra is read in onCreate into the static field and later copied into the
     * monitor-status broadcast; a missing extra is read as 1.
     */
    public static void actStart(Context context, int action) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        mHandler=new Handler(this);
        // Posting defers showDialog until onCreate and the current main-thread work have finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
        action = getIntent().getIntExtra("action", 1);
        initView();
        initData();
    }

    private void initView() {
        mLv = findViewById(R.id.lv_protocol_activity);
        mTitle.tvTitle.setText(R.string.protocol_scan);
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 连接OBD的读取协议 未结束不能退出
                 */
                if (mIsReading)
                    ToastUtil.showToast(ProtocolActivity.this,R.string.diag_datastram_brokenline_notdata);
                else
                    onBackPressed();
            }
        });
        mData = new ArrayList<>();
        mUtil = new CmdDataUtil(mContext);
        getData();
        mAdapter = new ProtocolAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
        mTvReset = findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rescan resets every row to waiting (status 0) before starting the search
                // again, and leaves the button disabled and grayed until a failed search enables
                // it.
                showDialog();
                getData();
                mAdapter.notifyDataSetChanged();
                initData();
                mTvReset.setClickable(false);
                mTvReset.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            }
        });
        // Stays disabled until a scan has ended without finding a protocol.
        mTvReset.setClickable(false);
    }

    @Override
    protected void onResume() {
        // alarmForbid is raised only while this screen is in the foreground and is lowered again
        // in onPause.
        ConnecterService.alarmForbid = true;
        super.onResume();
    }

    private void getData() {
        mData.clear();
        for (KeyBean keyBean : CmdDataUtil.OBD_PROTOCOL_GROUP) {
            mData.add(new ProtocolBean(keyBean.getName(), 0));
        }
    }

    private void initData() {
        // Set before init so that back navigation is refused from the moment the scan starts; both
        // the SUCCESS and FAIL results clear it.
        mIsReading = true;
        mUtil.init(mHandler, new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                Log.d("t5t5", "result:" + result);
                // On SUCCESS a new log file name built from the current time in milliseconds, such
                // as LocalLog_<millis>.txt under the log directory, is set before the VIN read
                // begins.
                if (result.equals("SUCCESS")) {
                    mIsReading = false;
                    long currentTime = System.currentTimeMillis();
                    RunEnvironmentSetting.logFileName = AppFilePath.PATH_SYRIRIA_LOG + File.separator + "LocalLog_" + currentTime + ".txt";
                    LogUtil.dt(TAG, "########找到协议#########");
                    getVin();
                } else if (result.equals("FAIL")) {
                    mIsReading = false;
                    // The FAIL path touches views, so it is moved onto the UI thread before
                    // dismissing the dialog and enabling reset.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            mTvReset.setClickable(true);
                            ToastUtil.showToast(ProtocolActivity.this,R.string.can_not_found_protocol);
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onPause() {
        ConnecterService.alarmForbid = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        mIsReading = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message code 0x55 carries only a row position in obj and marks that protocol failed
        // (status 2) when the position is in range; any other message must carry a Bundle for
        // setData.
        if (msg.what == 0x55) {
            int position = (int) msg.obj;
            if (mData != null) {
                if (position < mData.size()) {
                    mData.get(position).setStatus(2);
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            }
            return false;
        } else {
            setData((Bundle) msg.obj);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsReading)
            ToastUtil.showToast(this,R.string.diag_datastram_brokenline_notdata);
        else
            super.onBackPressed();

    }

    /**
     * 设置扫描状态信息
     *
     * @param bundle
     */
    public void setData(Bundle bundle) {
        int id = bundle.getInt("protocolId");
        int status = bundle.getInt("status");
        Log.d("t5t5", "id:" + id + "  status:" + status);
        // A failure reported for the last row ends the search as not found, so the user is told
        // and the reset button is enabled with its dark text color.
        if (id == mData.size() - 1 && status == 2) {
            ToastUtil.showToast(mContext,R.string.can_not_found_protocol);
            mTvReset.setClickable(true);
            mTvReset.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333));
        }
        mData.get(id).setStatus(status);
        mAdapter.notifyDataSetChanged();
        // A success carries the adapter reply in protocolSystem. The trailing prompt sequence is
        // stripped, the text is split on carriage returns, and lines containing BUSINIT or of four
        // characters or fewer are dropped. For example, "BUSINIT: OK\r41 00 BE\rOK\r\r>" leaves
        // just "41 00 BE". Only when a line survives is CmdDataUtil.obj replaced with the current
        // PROTOCOL_TYPE, this id and those lines.
        if (status == 1) {
            String response = bundle.getString("protocolSystem");
            String[] ss = response.replace("\r\r>", "").split("\r");
            ArrayList<String> al = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                if (!ss[i].contains("BUSINIT") && ss[i].length() > 4)
                    al.add(ss[i]);
            }
            String[] result = null;
            if (al.size() > 0) {
                result = al.toArray(new String[al.size()]);
                CmdDataUtil.obj = new ProtocalObj(CmdDataUtil.PROTOCOL_TYPE, id, result);
            }
            LogUtil.d(TAG, "protocolActivity:" + ss.length);
        }

    }


    /**
     * Rows are redrawn from each ProtocolBean's status on every notifyDataSetChanged, so setData
     * and handleMessage only change the bean and then notify.
     */
    class ProtocolAdapter extends CommonAdapter<ProtocolBean> {
        public ProtocolAdapter(Context context, List<ProtocolBean> data) {
            super(context, R.layout.item_protocol, data);
        }

        @Override
        public void convert(ViewHolder holder, ProtocolBean protocolBean, int position) {
            ImageView iv_status = (ImageView) holder.getView(R.id.iv_status_protocol_dialog);
            TextView tv = (TextView) holder.getView(R.id.tv_name_protocol_dialog);
            tv.setText(protocolBean.getName());
            switch (protocolBean.getStatus()) {
                case 0://等待中
                    iv_status.setImageResource(R.mipmap.protocol_status0);
                    break;
                case 1://成功
                    iv_status.setImageResource(R.mipmap.protocol_status1);
                    break;
                case 2://失败
                    iv_status.setImageResource(R.mipmap.protocol_status2);
                    break;
            }
        }
    }

    /**
     * 获取VIN
     */
    public static String sVin = "";

    /**
     * Sends the VIN request; if formatting throws, the value stays NODATA. A VIN is kept in sVin
     * and looked up online only when the reply does not contain NODATA in any letter case, and
     * either way getIMState then runs on a new thread.
     */
    public void getVin() {
        final VinObdCommand command = new VinObdCommand();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                command.setRawData(result);
                String _vin = "NODATA";
                try {
                    _vin = command.getFormattedResult();
                } catch (Exception e) {

                }
                LogUtil.dt(TAG, "VIN: " + _vin);
                if (!_vin.toUpperCase().contains("NODATA")) {
                    sVin = _vin.trim();
                    getInfo(sVin);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getIMState();
                    }
                }).start();
            }
        });
    }

    /**
     * 获取故障监测状态
     */
    private void getIMState() {
        // Does nothing unless Bluetooth is connected and a protocol type above 0 is set; an empty
        // reply also ends it early. In those cases no broadcast is sent and the activity is not
        // finished here.
        if (RunEnvironmentSetting.bluetoothConnection) {
            if (CmdDataUtil.PROTOCOL_TYPE > 0) {
                final DtcNumberObdCommand command = new DtcNumberObdCommand();
                mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result))
                            return;
                        command.setRawData(result);
                        try {
                            command.getFormattedResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.dt(TAG, "得到故障码个数：" + command.getTotalAvailableCodes());
                        LogUtil.dt(TAG, "故障灯状态：" + command.getMilOn());
                        int errorNum = command.getTotalAvailableCodes();
                        boolean isOpen = command.getMilOn();
                        List<ImBean> imList = command.getList();
                        // Tallies the monitors by status: 0 not supported, 1 complete, 2 not
                        // complete; other values are not counted. For example, statuses 1, 1, 2, 0
                        // give ok 2, not_complete 1 and not_support 1.
                        int ok = 0;
                        int not_complete = 0;
                        int not_support = 0;
                        if (imList != null) {
                            for (ImBean bean : imList) {
                                switch (bean.getStatus()) {
                                    case 0:
                                        not_support++;
                                        break;
                                    case 1:
                                        ok++;
                                        break;
                                    case 2:
                                        not_complete++;
                                        break;
                                }
                            }
                        }
                        LogUtil.dt(TAG, "监测器OK：" + ok);
                        LogUtil.dt(TAG, "监测器不支持：" + not_support);
                        LogUtil.dt(TAG, "监测器未完成：" + not_complete);
                        // The bundle keys and the getIMstate action string form the contract with
                        // the receiver of this broadcast; fault_code is the reported code count
                        // and action is the value this screen was started with.
                        Bundle bundle = new Bundle();
                        bundle.putInt("monitor_ok", ok);
                        bundle.putInt("monitor_na", not_support);
                        bundle.putInt("monitor_not_complete", not_complete);
                        bundle.putBoolean("mil_state", isOpen);
                        bundle.putInt("fault_code", errorNum);
                        bundle.putInt("action", action);
                        // finish() is requested right away, while the broadcast goes out 500 ms
                        // later from the posted runnable.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent("com.syriria.nl100.NexzScan.action.getIMstate");
                                intent.putExtras(bundle);
                                sendBroadcast(intent);
                            }
                        }, 500);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Sends the same VIN request as getVin but discards the reply.
     */
    public void getVin2() {
        VinObdCommand command = new VinObdCommand();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {

            }
        });
    }


    /**
     * Posts the VIN to the lookup service and, on success, stores a VehicleBean in
     * RunEnvironmentSetting.vehicleBean; the dialog is dismissed on both success and failure.
     */
    private void getInfo(final String vin) {
        LogUtil.dt("FOFO", "vin:" + vin);
        if (!isFinishing()) {
            showDialog();
        }
        HttpClient httpClient = new HttpClient.Builder().setUrl("https://diag-service.example/api/public/faslink/vin/info/").create();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("vin", vin);
        httpClient.requestPost(paramsMap, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                Gson gson = new Gson();
                VinInfoResponse res = null;
                try {
                    res = gson.fromJson(response, VinInfoResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unparseable JSON or a missing vininfo list returns early and leaves the previous
                // vehicleBean untouched.
                if (res == null)
                    return;
                List<VinInfoResponse.VininfoBean> list = res.getVininfo();
                if (list == null) {
                    return;
                }
                VehicleBean bean = new VehicleBean();
                bean.setVin(vin);
                // Labels are matched by substring: one containing Make sets the brand, otherwise
                // one containing Year sets the year, with an empty year value replaced by "2002";
                // later matches overwrite earlier ones.
                for (VinInfoResponse.VininfoBean bean1 : list) {
                    if (bean1.getLabel().contains("Make")) {
                        bean.setBrand(bean1.getValue());
                    } else if (bean1.getLabel().contains("Year") ) {
                        bean.setYear(TextUtils.isEmpty(bean1.getValue())?"2002":bean1.getValue());
                    }
                }
                RunEnvironmentSetting.vehicleBean = bean;
            }

            @Override
            public void onFailure(String result) {
                dismissDialog();
            }

        });
    }


}
