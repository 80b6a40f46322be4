/*
 * Shows a list of vehicle details read from an OBD adapter. onCreate builds the ListView over
 * mData, then initData adds a protocol row and starts a chain of three asynchronous reads: VIN,
 * calibration ID, then calibration verification number. Each read is sent only from the previous
 * read's callback, so the commands go out one after another. Each reply is parsed by its command
 * object, added as a row, and the adapter is refreshed. The chain ends by adding the current time.
 * mIsFinish, set in onDestroy, stops later steps from sending commands once the screen is gone.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.VehicleInfoAdapter;
import com.syriria.nl100.command.common.CalibrationIdObdCommand;
import com.syriria.nl100.command.common.CalibrationVNumberObdCommand;
import com.syriria.nl100.command.common.VinObdCommand;
import com.syriria.nl100.entity.VehicleInfo;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.VinInfoResponse;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本信息
 */
public class VehicleInfoActivity extends BaseActivity {
    private ListView mLv;
    /**
     * Rows shown by mAdapter. The adapter holds this same list instance, so code adds rows here
     * and then calls notifyDataSetChanged.
     */
    private List<VehicleInfo> mData;
    private VehicleInfoAdapter mAdapter;
    /**
     * Checked at the start of each chained step, so a callback that arrives after destruction does
     * not send the next command.
     */
    private boolean mIsFinish;
    private View view;
    private CmdDataUtil mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        initView();
        // Order matters. initView creates mData and mAdapter, and mUtil must exist before initData
        // sends the first command through it.
        mUtil = new CmdDataUtil(mContext);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // The protocol row always comes first. It is built from the static protocol type in
        // CmdDataUtil, without querying the vehicle.
        mData.add(new VehicleInfo(getString(R.string.protocol), CmdDataUtil.getProtocolName(CmdDataUtil.PROTOCOL_TYPE)));
        getData();
    }

    private void getData() {
        if (mIsFinish) return;
        VinObdCommand obdCommand = new VinObdCommand();
        mUtil.getData(obdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                // The raw reply goes to the command so getFormattedResult can parse it. Any parse
                // exception is caught below, so the chain still moves on when one value fails.
                obdCommand.setRawData(result);
                try {
                    String formattedResult = obdCommand.getFormattedResult();
                    // The adapter's "NODATA" marker is swapped for the localized no-data text
                    // before the row is added.
                    if ("NODATA".equals(formattedResult)) {
                        formattedResult = getString(R.string.no_data);
                    }
                    mData.add(new VehicleInfo(obdCommand.getName(), formattedResult.trim()));
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading dialog is dismissed after the first reply only; the later steps
                // leave it alone.
                dismissDialog();
                // The next command is sent from inside this callback, which keeps the requests
                // strictly sequential.
                getData1();
            }
        });
    }

    private void getData1() {
        if (mIsFinish) return;
        CalibrationIdObdCommand obdCommand = new CalibrationIdObdCommand();
        mUtil.getData(obdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                obdCommand.setRawData(result);
                try {
                    String formattedResult = obdCommand.getFormattedResult();
                    if ("NODATA".equals(formattedResult)) {
                        formattedResult = getString(R.string.no_data);
                    }
                    mData.add(new VehicleInfo(obdCommand.getName(), formattedResult.trim()));
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves to the last step even if this value failed to parse.
                getData2();
            }
        });
    }

    private void getData2() {
        if (mIsFinish) return;
        CalibrationVNumberObdCommand obdCommand = new CalibrationVNumberObdCommand();
        mUtil.getData(obdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                obdCommand.setRawData(result);
                try {
                    String formattedResult = obdCommand.getFormattedResult();
                    if ("NODATA".equals(formattedResult)) {
                        formattedResult = getString(R.string.no_data);
                    }
                    mData.add(new VehicleInfo(obdCommand.getName(), formattedResult.trim()));
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The timestamp row is added after the third reply even when that reply failed to
                // parse, so the list always ends with the read time.
                long l = System.currentTimeMillis();
                mData.add(new VehicleInfo(getString(R.string.time_2), getStringTime(l)));
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Reads the VIN and posts it as form field "vin" to a remote lookup. On success it adds a
     * brand row for each returned entry whose label contains "Make"; a response with several such
     * entries adds several rows.
     */
    private void getData3() {
        VinObdCommand obdCommand = new VinObdCommand();
        mUtil.getData(obdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                obdCommand.setRawData(result);
                String formattedResult = obdCommand.getFormattedResult();
                HttpClient httpClient = new HttpClient.Builder().setUrl("https://api.example/api/public/faslink/vin/info/").create();
                Map<String, String> map = new HashMap<>();
                map.put("vin", formattedResult);
                LogUtil.dt("brand", "vin:" + formattedResult);
                httpClient.requestPost(map, null);
                httpClient.setHttpListener(new HttpCallBack() {
                    @Override
                    public void onSuccess(String responseBody) {
                        dismissDialog();
                        Gson gson = new Gson();
                        VinInfoResponse response = null;
                        try {
                            response = gson.fromJson(responseBody, VinInfoResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the body cannot be parsed or has no vininfo list, the method returns
                        // without adding a row.
                        if (response == null) {
                            return;
                        }
                        List<VinInfoResponse.VininfoBean> data = response.getVininfo();
                        if (data == null) {
                            return;
                        }
                        for (VinInfoResponse.VininfoBean vininfoBean : data) {
                            if (vininfoBean.getLabel().contains("Make")) {
                                String value = vininfoBean.getValue();
                                mData.add(new VehicleInfo(getString(R.string.brand_pp), value));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String err) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this flag is set, pending callbacks may still add rows, but they start no further
        // command.
        mIsFinish = true;
    }

    private void initView() {
        view = findViewById(R.id.view);
        mTitle.tvTitle.setText(R.string.vehicle_info);
        mLv = (ListView) findViewById(R.id.lv_vehicle_info);
        mData = new ArrayList<>();
        mAdapter = new VehicleInfoAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" using the device's default time zone and
     * locale. It creates a new SimpleDateFormat on each call.
     */
    public static String getStringTime(Long millSec) {
        Date date = new Date(millSec);
        String strs = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(strs);
        return sdf.format(date);
    }
}
