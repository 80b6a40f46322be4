/*
 * Builds a vehicle health report from a sequence of OBD requests, writes it as an HTML file with
 * JSON side files, and shows it in a WebView. onCreate picks the language's trouble-code database
 * and starts a code pass (freeze, confirmed, pending and, for some protocols, stored codes) whose
 * merged result goes into mData. mergeData then starts a second chain through mUtil that reads
 * VIN, calibration data, MIL and clear-time values, the codes again and IM readiness. That chain
 * hands off to the mData2 chain, then the mData4 chain and voltage reads, and the last voltage
 * reply writes the report and loads it. Most steps start the next one from their reply callback,
 * and the flags cleared in onDestroy stop the mUtil, mData2 and mData4 chains at their next step.
 */
package com.syriria.nl100.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.bean.TroubleCodeBean;
import com.syriria.nl100.command.common.CalibrationIdObdCommand;
import com.syriria.nl100.command.common.CalibrationVNumberObdCommand;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.command.common.TimeSinceTroubleCodesClearedObdCommand;
import com.syriria.nl100.command.common.TimeWithMILOnObdCommand;
import com.syriria.nl100.command.common.VinObdCommand;
import com.syriria.nl100.command.common.VoltageObdCommand;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.command.control.TroubleCurrentCodesObdCommand;
import com.syriria.nl100.command.control.TroubleFreezeCodesObdCommand;
import com.syriria.nl100.command.control.TroublePendingCodesObdCommand;
import com.syriria.nl100.command.control.TroubleStoredCodesObdCommand;
import com.syriria.nl100.command.distance.ClearedDistanceObdCommand;
import com.syriria.nl100.command.distance.MILDistanceObdCommand;
import com.syriria.nl100.command.engine.EngineRuntimeObdCommand;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.entity.ReadDTC;
import com.syriria.nl100.entity.VehicleInfo;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.HandleDataUtil;
import com.syriria.nl100.utils.ShareUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 生成车辆健康报告
 */

public class VehicleReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves the stored-code read of the code pass and every step of the second chain, from getVin
     * to getIm.
     */
    private CmdDataUtil mUtil;
    /**
     * Carries the mData2 chain: VIN, calibration ID, CVN and the first PID-support request.
     */
    private CmdDataUtil mUtil2;
    /**
     * Carries the freeze, confirmed and pending reads of the code pass.
     */
    private CmdDataUtil mUtil3;
    /**
     * Carries the mData4 chain: VIN, calibration ID, CVN and all five PID-support requests.
     */
    private CmdDataUtil mUtil4;
    /**
     * Used only for the battery voltage reads in getVoltage.
     */
    private CmdDataUtil mUtil_bettery;
    /**
     * These values are filled by the second chain; they start as "" so a read whose parsing throws
     * passes an empty string into the report.
     */
    private String mVin = "";
    private String mCalibrationId = "";
    private String mCalibrationVNumber = "";
    private String mTimeWithLightOn = "";
    private String mDistanceWithLightOn = "";
    private String mTimeSinceCodesCleared = "";
    private String mDistanceSinceCodesCleared = "";
    private String mTimeSinceEngineStart = "";
    /**
     * Set from DtcNumberObdCommand.getMilOn in getIm and written to the FastScan3 side file.
     */
    private boolean mIsLightOn;
    /**
     * IM readiness entries added in getIm, passed to the report and written to FastScan2.
     */
    private List<ImBean> mImList;
    /**
     * Receives the protocol entry from initData2, then one entry per successful VIN, calibration
     * ID and CVN read, then the PID 0100 support entry.
     */
    private List<VehicleInfo> mData2;
    private String mFreezeCode;
    /**
     * Confirmed, pending and stored code groups from the code pass; mCurrentData stays null unless
     * the protocol type is 6 to 9.
     */
    private List<SystemBean> mConfirmData;
    private List<SystemBean> mPendingData;
    private List<SystemBean> mCurrentData;
    /**
     * Filled by getCodeInfo from both passes, then deduplicated and turned into ReadDTC rows for
     * the report.
     */
    private List<TroubleCodeBean> mDtcList;
    /**
     * The merged code groups built by mergeData, passed to the report and written to FastScan5.
     */
    private List<SystemBean> mData;
    /**
     * Stored-code beans with their explanations, added by getCodeInfoRead.
     */
    private List<TroubleCodeBean> mCodeData;
    /**
     * Null until the last voltage reply writes the report; setData and the share button read it.
     */
    private String filePath;
    /**
     * True while the code pass runs; it blocks a second getDataReadCode and stops the retry steps
     * once cleared.
     */
    private boolean isReading;
    /**
     * Set when getVin starts the second chain; every later step of that chain returns early once
     * onDestroy clears it.
     */
    private boolean mIsReading;
    /**
     * Set in onCreate before any reading; getVin refuses to start without it.
     */
    private boolean mReading;
    private WebView mContentWv;
    /**
     * Starts with the protocol entry added in onCreate, so the first four entries are normally
     * protocol, VIN, calibration ID and CVN.
     */
    private List<VehicleInfo> mData4;
    /**
     * Set in onDestroy; stops the mData2 chain, getSupportData4 and getVoltage at their next step.
     */
    private boolean mIsFinish;
    /**
     * Set in onDestroy; stops getVin4, getCalibrationId4 and getCalibrationVNumber4.
     */
    private boolean mIsFinish4;
    /**
     * 电池电压
     */
    private double battery;

    /**
     * PIDs for the support bitmaps; getSupportData_info requests only index 0, getSupportData4
     * walks all five, and index 4 (array.length - 1) is the one whose voltage reply writes the
     * report.
     */
    private String[] array = {"0100", "0120", "0140", "0160", "0180"};
    /**
     * Set by the initDatabase callback; getCodeInfoRead reads it to decide whether the database
     * must be prepared first.
     */
    private boolean mIsDBOk;
    /**
     * File name and raw resource of the code database chosen by language; every database open and
     * initDatabase call uses this pair.
     */
    private String mDbName;
    private int mDbRes;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_report);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
        // Stays true for the whole life of this screen and is set back to false in onDestroy.
        ConnecterService.alarmForbid = true;
        // Each supported language maps to its own code database; any other value finishes the
        // screen and returns before the WebView, lists or readers are created.
        switch (AppFilePath.ROOT_LANGUAGE) {
            case "CN":
                mDbName = "code_cn.bin";
                mDbRes = R.raw.code_cn;
                break;
            case "DE":
                mDbName = "code_de.bin";
                mDbRes = R.raw.code_de;
                break;
            case "FR":
                mDbName = "code_fr.bin";
                mDbRes = R.raw.code_fr;
                break;
            case "IT":
                mDbName = "code_it.bin";
                mDbRes = R.raw.code_it;
                break;
            case "PL":
                mDbName = "code_pl.bin";
                mDbRes = R.raw.code_pl;
                break;
            case "RU":
                mDbName = "code_ru.bin";
                mDbRes = R.raw.code_ru;
                break;
            case "SP":
                mDbName = "code_sp.bin";
                mDbRes = R.raw.code_sp;
                break;
            case "EN":
                mDbName = "code.bin";
                mDbRes = R.raw.code;
                break;
            case "TW":
                mDbName = "code_tw.bin";
                mDbRes = R.raw.code_tw;
                break;
            default:
                finish();
                ToastUtil.showToast(FlApplication.sInstance, "not support");
                return;
        }
        mContentWv = findViewById(R.id.web_dia_content_vehicle_report);
        // Must be set before the code pass ends, because mergeData leads to getVin, which checks
        // it.
        mReading = true;
        // The dialog stays up through the reading chains and is dismissed by setData or by the
        // WebView callbacks.
        showDialog();
        // This fills mIsDBOk asynchronously. getCodeInfoRead checks the flag and prepares the
        // database itself if it is not ready yet.
        initDb();


        mUtil_bettery = new CmdDataUtil(VehicleReportActivity.this);
        initWebView();

        mTitle.tvTitle.setText(R.string.quick_scan);
        findViewById(R.id.iv_share).setOnClickListener(this);

        mDtcList = new ArrayList<>();
        mImList = new ArrayList<>();
        mUtil = new CmdDataUtil(mContext);
        mData2 = new ArrayList<>();
        mUtil2 = new CmdDataUtil(mContext);
        mUtil3 = new CmdDataUtil(VehicleReportActivity.this);
        mData = new ArrayList<>();
        mCodeData = new ArrayList<>();
        mUtil4 = new CmdDataUtil(mContext);
        mData4 = new ArrayList<>();
        // Added before any reading so the FastScan4 side file, the first four entries of mData4,
        // begins with the protocol.
        mData4.add(new VehicleInfo(getString(R.string.protocol), CmdDataUtil.getProtocolName(CmdDataUtil.PROTOCOL_TYPE)));

        // Starts the code pass; the second chain and everything after it begins only when
        // mergeData runs.
        getDataReadCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 深色主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int uiMode = getResources().getConfiguration().uiMode;
            if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                mContentWv.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mContentWv.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    private void initDb() {
        // Only the flag is stored here; no reading step waits on this callback directly.
        FileUtils.initDatabase(mDbName, mDbRes, new FileUtils.Callback() {
            @Override
            public void onResult(boolean boo) {
                mIsDBOk = boo;
            }
        });
    }

    private void getDataReadCode() {
        // A pass already in progress is not restarted.
        if (isReading) return;
        // Cleared so a new pass does not append to codes merged by an earlier one.
        mData.clear();
        isReading = true;
        TroubleFreezeCodesObdCommand c = new TroubleFreezeCodesObdCommand();
        mUtil3.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                c.getFormattedResult();
                mFreezeCode = c.getmCode();
                // The confirmed-code step starts only after the freeze-frame reply, so the two
                // never overlap on mUtil3.
                getConfirmCodeReadCode(0);
            }
        });


    }

    private void getConfirmCodeReadCode(final int position) {
        if (!isReading) return;
        // Retries stop after 101 reads: position runs from 0 to 100, and the call with 101 moves
        // on to pending codes.
        if (position > 100) {
            getPendingCodeRead(0);
            return;
        }
        final TroubleCurrentCodesObdCommand c = new TroubleCurrentCodesObdCommand();
        mUtil3.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                c.getFormattedResult();
                mConfirmData = c.getCodes();
                if (mConfirmData.size() > 0) {
                    // Status 0 marks confirmed codes, 1 marks pending and 2 marks permanent.
                    // getCodeInfo is asynchronous, so this call does not wait for the lookup
                    // before the pass moves on to pending codes.
                    getCodeInfo(mConfirmData, 0);
                } else {
                    // An empty reply is retried only when the command reports it needs another
                    // read; otherwise the pass goes on with the empty list.
                    if (c.isNeedAgain()) {
                        getConfirmCodeReadCode(position + 1);
                        return;
                    }
                }
                // Reached after a non-empty reply, or after an empty one that needs no retry.
                getPendingCodeRead(0);
            }
        });
    }

    private void getPendingCodeRead(final int position) {
        if (!isReading) return;
        // Same bound as the confirmed step: at most 101 pending-code reads before moving on.
        if (position > 100) {
            afterPendingCodesRead();
            return;
        }
        final TroublePendingCodesObdCommand c = new TroublePendingCodesObdCommand();
        mUtil3.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                c.getFormattedResult();
                mPendingData = c.getCodes();
                // Pending codes go to getCodeInfo with status 1, which adds them to mDtcList once
                // the database callback runs.
                if (mPendingData.size() > 0) {
                    getCodeInfo(mPendingData, 1);
                } else {
                    if (c.isNeedAgain()) {
                        getPendingCodeRead(position + 1);
                        return;
                    }
                }
                afterPendingCodesRead();
            }
        });
    }

    /**
     * After the pending codes (or their retries): only protocol types 6 to 9 also read stored
     * codes. For every other type, mergeData runs with mCurrentData still null.
     */
    private void afterPendingCodesRead() {
        if (CmdDataUtil.PROTOCOL_TYPE > 5 && CmdDataUtil.PROTOCOL_TYPE < 10) {
            getCurrentCodeRead(0);
        } else {
            mergeData();
            isReading = false;
        }
    }

    private void getCurrentCodeRead(final int position) {
        if (!isReading) return;
        if (position > 100) {
            // The dialog is dismissed here, but mergeData leads to initData, which shows it again
            // unless the screen is finishing.
            dismissDialog();
            mergeData();
            isReading = false;
            return;
        }
        final TroubleStoredCodesObdCommand c = new TroubleStoredCodesObdCommand();
        // Stored codes are read on mUtil, not mUtil3, unlike the other steps of this pass.
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                c.getFormattedResult();
                mCurrentData = c.getCodes();
                if (mCurrentData.size() > 0) {
                    // With stored codes present, mergeData is reached only through
                    // getCodeInfoRead, which first waits for the database when mIsDBOk is still
                    // false.
                    getCodeInfoRead(mCurrentData, 2);
                } else {
                    if (c.isNeedAgain()) {
                        getCurrentCodeRead(position + 1);
                        return;
                    }
                    mergeData();
                }
                // The pass is marked done even while getCodeInfoRead may still be waiting for the
                // database before it calls mergeData.
                isReading = false;

            }
        });

    }

    /**
     * Looks up explanations for stored codes and then calls mergeData; in this file it is only
     * called with status 2, so each path through it, success or database failure, ends in
     * mergeData.
     */
    private void getCodeInfoRead(final List<SystemBean> data, final int status) {
        if (!mIsDBOk) {
            FileUtils.initDatabase(mDbName, mDbRes, new FileUtils.Callback() {
                @Override
                public void onResult(final boolean boo) {
                    // The database callback is moved to the UI thread so the flag, the lookup and
                    // mergeData run there.
                    VehicleReportActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsDBOk = boo;
                            if (boo) {
                                // Re-entering after success takes the lookup branch, since mIsDBOk
                                // is now true.
                                getCodeInfoRead(data, status);
                            } else if (status == 2) {
                                mergeData();
                            }
                        }
                    });
                }
            });
            return;
        }
        // Opens by name the database file that initDatabase prepared from the raw resource.
        SQLiteDatabase db = openOrCreateDatabase(mDbName, MODE_PRIVATE, null);
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getData().size(); j++) {
                TroubleCodeBean bean = data.get(i).getData().get(j);
                bean.addStatus(status);
                Cursor cursor = null;
                try {
                    // Distinct query on table CODE for the TITLE of one code; for a code such as
                    // P0300, the first matching TITLE becomes its explanation.
                    cursor = db.query(true, "CODE", new String[]{"TITLE"}, "CODE = ?", new String[]{data.get(i).getData().get(j).getCode()}, null, null, null, null);
                    if (cursor.moveToNext()) {
                        bean.setExplain(cursor.getString(0));
                    } else {
                        // A code missing from the table gets the localized "unknown" text rather
                        // than staying blank.
                        bean.setExplain(getString(R.string.unknown));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean is added even when the query threw, in which case it keeps whatever
                // explanation it had.
                mCodeData.add(bean);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        db.close();
        // Status 2 marks the last code group of the pass, so merging starts only after stored
        // codes are explained.
        if (status == 2)
            mergeData();
    }

    /**
     * Combines confirmed, pending and stored groups into mData, matching groups by
     * SystemBean.equals and merging the codes of a group that is already present, then starts the
     * second chain.
     */
    private void mergeData() {
        // Confirmed groups go in first, so they are the base the pending and stored groups merge
        // into.
        mData.addAll(mConfirmData);
        for (SystemBean item : mPendingData) {
            // A pending group with no equal in mData is added whole; an equal one has its codes
            // merged into the existing group instead.
            if (!mData.contains(item)) {
                mData.add(item);
            } else {
                for (SystemBean item2 : mData) {
                    if (item2.equals(item)) {
                        merge(item2.getData(), item.getData());
                    }
                }
            }
        }
        // Null for protocol types outside 6 to 9, where stored codes are never read.
        if (mCurrentData != null)
            for (SystemBean item : mCurrentData) {
                if (!mData.contains(item)) {
                    mData.add(item);
                } else {
                    for (SystemBean item2 : mData) {
                        if (item2.equals(item)) {
                            merge(item2.getData(), item.getData());
                        }
                    }
                }
            }
        for (TroubleCodeBean item : mCodeData) {
            if (item.getCode().startsWith("P1")
                    || item.getCode().startsWith("P3")
                    || item.getCode().startsWith("U1")) {
                break;
            }
        }
        // Starts the second chain, which ends in writing the report.
        initData();
    }

    /**
     * Returns the vehicle brand followed by an underscore, such as "X_" for brand "X", or an empty
     * string when no vehicle is set.
     */
    @NonNull
    private static String getVehicle() {
        String tag = "";
        if (RunEnvironmentSetting.vehicleBean != null) {
            String car = RunEnvironmentSetting.vehicleBean.getBrand();
            tag = car + "_";
        }
        return tag;
    }

    /**
     * Merges the codes of data into list: a new code is appended, and for a code already present
     * each equal entry in list gets the incoming code's status through addStatus.
     */
    private void merge(List<TroubleCodeBean> list, List<TroubleCodeBean> data) {
        for (TroubleCodeBean item : data) {
            if (!list.contains(item)) {
                list.add(item);
            } else {
                for (TroubleCodeBean item2 : list) {
                    if (item2.equals(item)) {
                        item2.addStatus(item.getStatus());
                    }
                }
            }
        }
    }

    /**
     * 生成报告第2部分数据
     */
    private void initData2() {
        // Makes the protocol the first entry of mData2, before the VIN, calibration and PID
        // entries.
        mData2.add(new VehicleInfo(getString(R.string.protocol), CmdDataUtil.getProtocolName(CmdDataUtil.PROTOCOL_TYPE)));
        getData_info();
    }

    private void getData_info() {
        // Stops here when the screen has been destroyed, ending the whole mData2 and mData4 chain.
        if (mIsFinish) return;
        final VinObdCommand c = new VinObdCommand();
        mUtil2.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    String result = c.getFormattedResult();
                    // The adapter's "NODATA" reply is replaced by localized text in the report
                    // table.
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    mData2.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chain moves on even when parsing threw, leaving this entry out of mData2.
                getData1_info();
            }
        });
    }

    private void getData1_info() {
        if (mIsFinish) return;
        final CalibrationIdObdCommand c = new CalibrationIdObdCommand();
        mUtil2.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    // Trimmed like the calibration ID of the second chain, since the raw value is
                    // padded.
                    String result = c.getFormattedResult().trim();
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    mData2.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData2_info();
            }
        });
    }

    private void getData2_info() {
        if (mIsFinish) return;
        final CalibrationVNumberObdCommand c = new CalibrationVNumberObdCommand();
        mUtil2.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    String result = c.getFormattedResult();
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    mData2.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The PID step always starts at index 0 and is not repeated for the other indexes.
                getSupportData_info(0);
            }
        });
    }

    /**
     * Turns the collected trouble codes into ReadDTC rows for the report, then reads the first
     * PID-support bitmap and hands the rows on to the mData4 chain.
     */
    private void getSupportData_info(final int position) {
        if (mIsFinish) return;
        // Deduplicates through a HashSet, so equality follows TroubleCodeBean's equals and
        // hashCode, and the resulting order is the set's iteration order rather than read order;
        // for [A, B, A2] with A equal to A2, two entries remain.
        HashSet h = new HashSet(mDtcList);
        mDtcList.clear();
        mDtcList.addAll(h);
        final List<ReadDTC> dtcTroubles = new ArrayList<>();
        for (int i = 0; i < mDtcList.size(); i++) {
            TroubleCodeBean item = mDtcList.get(i);
            ReadDTC dtc = new ReadDTC();
            dtc.dtcName = item.getCode();
            // No status text is given to report rows; only code and explanation are carried over.
            dtc.dtcStatus = "";
            dtc.dtcDescribe = item.getExplain();
            dtcTroubles.add(dtc);
        }
        // Only array[position] is requested here; getVin4 waits for its reply, since the
        // adapter answers one request at a time.
        mUtil2.getData(array[position], new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                // A command built with the same PID parses the reply for that bitmap.
                PIDsSupportObdCommand command = new PIDsSupportObdCommand(array[position]);
                command.setRawData(data);
                String result = command.getFormattedResult();
                if ("NODATA".equals(result)) {
                    result = getString(R.string.no_data);
                }
                mData2.add(new VehicleInfo("PID " + array[position], result));
                // The ReadDTC rows travel with the mData4 chain to getVoltage, where the report is
                // written.
                getVin4(dtcTroubles);
            }
        });
    }

    private void getVin4(final List<ReadDTC> dtcTroubles) {
        // Stops here after onDestroy; this chain and the next two steps check mIsFinish4, not
        // mIsFinish.
        if (mIsFinish4) return;
        final VinObdCommand c = new VinObdCommand();
        mUtil4.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    String result = c.getFormattedResult();
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    // mData4 receives the same VIN, calibration ID and CVN entries as mData2, read
                    // again through mUtil4.
                    mData4.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCalibrationId4(dtcTroubles);
            }
        });
    }

    private void getCalibrationId4(final List<ReadDTC> dtcTroubles) {
        if (mIsFinish4) return;
        final CalibrationIdObdCommand c = new CalibrationIdObdCommand();
        mUtil4.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    // Trimmed, as in the other calibration ID reads.
                    String result = c.getFormattedResult().trim();
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    mData4.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCalibrationVNumber4(dtcTroubles);
            }
        });

    }

    private void getCalibrationVNumber4(final List<ReadDTC> dtcTroubles) {
        if (mIsFinish4) return;
        final CalibrationVNumberObdCommand c = new CalibrationVNumberObdCommand();
        mUtil4.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    String result = c.getFormattedResult();
                    if ("NODATA".equals(result)) {
                        result = getString(R.string.no_data);
                    }
                    mData4.add(new VehicleInfo(c.getName(), result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The CVN reply starts the PID walk at index 0.
                getSupportData4(0, dtcTroubles);
            }
        });

    }

    /**
     * Requests array[position] and, in its reply, the next index up to 4; a voltage read is issued
     * for the same index right after each request.
     */
    private void getSupportData4(final int position, final List<ReadDTC> dtcTroubles) {
        if (mIsFinish) return;
        mUtil4.getData(array[position], new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                PIDsSupportObdCommand command = new PIDsSupportObdCommand(array[position]);
                command.setRawData(data);
                String result = command.getFormattedResult();
                if ("NODATA".equals(result)) {
                    result = getString(R.string.no_data);
                }
                mData4.add(new VehicleInfo("PID " + array[position], result));
                // Stops after index 4, so at most five PID entries are added to mData4.
                if (position < array.length - 1) {
                    getSupportData4(position + 1, dtcTroubles);
                }
            }
        });
        // Issued right after the PID request rather than from its reply, so five voltage reads
        // follow one per index, and nothing here makes the report at index 4 wait for the 0180
        // reply.
        getVoltage(position, dtcTroubles);

    }

    /**
     * Reads the battery voltage for one PID index; only the read for the last index builds and
     * saves the report, side files and view.
     */
    private void getVoltage(final int position, final List<ReadDTC> dtcTroubles) {
        if (mIsFinish) return;
        VoltageObdCommand c = new VoltageObdCommand();
        mUtil_bettery.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                try {
                    c.setRawData(data);
                    String result = c.getFormattedResult();
                    // A reply that is not a number (an adapter without ATRV answers "?") leaves
                    // battery as it was, as ConnecterService ignores it, so the report is still
                    // written.
                    if (result.trim().matches("^(\\-|\\+)?\\d+(\\.\\d+)?$")) {
                        // A numeric reply such as "12.6" replaces battery; the five reads
                        // overwrite it in turn.
                        battery = Double.parseDouble(result);
                    }
                    // Only the voltage reply for index 4 writes the report, so earlier voltage
                    // replies just update battery.
                    if (position == array.length - 1) {
                        // mkdir creates a single level, so ROOT_PATH must be created before
                        // ROOT_SYRIRIA.
                        File file = new File(AppFilePath.ROOT_PATH);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File file1 = new File(AppFilePath.ROOT_SYRIRIA);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        // The report file lives under PATH_SYRIRIA_USERDATA_REPORT_VEHICLE, and the
                        // name returned by createHtmlVehicleReport is appended to it. The report
                        // uses whatever the earlier chains have collected by this point.
                        filePath = AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE + File.separator + CreateReportUtil.createHtmlVehicleReport(mContext, dtcTroubles, mImList, mVin, mCalibrationId, mCalibrationVNumber, mTimeWithLightOn, mDistanceWithLightOn, mTimeSinceCodesCleared,
                                mDistanceSinceCodesCleared, mTimeSinceEngineStart, mIsLightOn, mData2, mData, mData4, battery);
                        // The side files the report upload and its detail screen read, named as they read them.
                        String name = new File(filePath).getName();
                        Gson gson = new Gson();
                        // Each side file name is the report file name with a FastScan prefix, so
                        // they can be found from the report's name.
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan2" + name, gson.toJson(mImList));
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan3" + name, new JSONObject().put("isLightOn", mIsLightOn)
                                .put("timeWithLightOn", mTimeWithLightOn).put("distanceWithLightOn", mDistanceWithLightOn).put("timeSinceCodesCleared", mTimeSinceCodesCleared)
                                .put("distanceSinceCodesCleared", mDistanceSinceCodesCleared).put("timeSinceEngineStart", mTimeSinceEngineStart).toString());
                        // Holds at most the first four mData4 entries: with only two entries,
                        // subList(0, 2) writes both.
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan4" + name, gson.toJson(mData4.subList(0, Math.min(4, mData4.size()))));
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan5" + name, gson.toJson(mData));
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan6" + name, gson.toJson(mData4));
                        // Stays 0.0 when no voltage reply was numeric.
                        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT, "FastScan7" + name, String.valueOf(battery));
                        // Loads the new report file into the WebView and closes the dialog.
                        setData();
                    }
                } catch (Exception e) {
                    // Any exception in this callback, such as a failure while building the
                    // report, repeats the voltage read with the same index.
                    VehicleReportActivity.this.getVoltage(position, dtcTroubles);
                }


            }
        });
    }

    /**
     * 生成报告
     */
    private void initData() {
        // The dialog is shown again for the second chain unless the screen is already finishing.
        if (!isFinishing()) {
            showDialog();
        }
        getVin();
    }

    private void getVin() {
        if (!mReading) return;
        // Marks the second chain as running; each later step checks this flag and stops once
        // onDestroy clears it.
        mIsReading = true;
        VinObdCommand c = new VinObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    // Unlike the report table entries, the raw result is kept, including any
                    // "NODATA" reply.
                    mVin = c.getFormattedResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when parsing threw, so one bad reply does not stop the chain.
                getCalibrationId();
            }
        });
    }

    private void getCalibrationId() {
        if (!mIsReading) return;
        CalibrationIdObdCommand c = new CalibrationIdObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    // The calibration ID comes padded with NULs to 50 characters.
                    mCalibrationId = c.getFormattedResult().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCalibrationVNumber();
            }
        });

    }

    private void getCalibrationVNumber() {
        if (!mIsReading) return;
        final CalibrationVNumberObdCommand c = new CalibrationVNumberObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    mCalibrationVNumber = c.getFormattedResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData();
            }
        });

    }

    private void getData() {
        if (!mIsReading) return;
        final TimeWithMILOnObdCommand c = new TimeWithMILOnObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    // getTime gives the formatted time value used as-is in the report.
                    mTimeWithLightOn = c.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData1();
            }
        });


    }

    private void getData1() {
        if (!mIsReading) return;
        final MILDistanceObdCommand c = new MILDistanceObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    c.getFormattedResult();
                    // Both getDistance(true) and getDistance(false) are kept, joined by a comma.
                    mDistanceWithLightOn = c.getDistance(true) + ", " + c.getDistance(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData2();
            }
        });


    }

    private void getData2() {
        if (!mIsReading) return;
        final TimeSinceTroubleCodesClearedObdCommand c = new TimeSinceTroubleCodesClearedObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    mTimeSinceCodesCleared = c.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData3();
            }
        });
    }

    private void getData3() {
        if (!mIsReading) return;
        ClearedDistanceObdCommand c = new ClearedDistanceObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    c.getFormattedResult();
                    // Stored in the same two-value form as the distance with the MIL on.
                    mDistanceSinceCodesCleared = c.getDistance(true) + ", " + c.getDistance(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData4();
            }
        });
    }

    private void getData4() {
        if (!mIsReading) return;
        final EngineRuntimeObdCommand c = new EngineRuntimeObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    mTimeSinceEngineStart = c.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The code reads of the second chain start after the engine runtime step, again at
                // retry position 0.
                getConfirmCode(0);
            }
        });
    }

    private void getConfirmCode(final int position) {
        if (!mIsReading) return;
        // Same retry bound as the code pass: up to 101 reads before moving on.
        if (position > 100) {
            getPendingCode(0);
            return;
        }
        final TroubleCurrentCodesObdCommand c = new TroubleCurrentCodesObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    c.getFormattedResult();
                    List<SystemBean> list = c.getCodes();
                    if (list.size() > 0) {
                        // Codes go to getCodeInfo with status 0 and land in mDtcList
                        // asynchronously; the chain does not wait for that lookup.
                        getCodeInfo(list, 0);
                    } else {
                        if (c.isNeedAgain()) {
                            getConfirmCode(position + 1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after non-empty codes, an empty reply without a retry, or a parsing
                // exception.
                getPendingCode(0);
            }
        });
    }

    private void getPendingCode(final int position) {
        if (!mIsReading) return;
        if (position > 100) {
            afterPendingCodes();
            return;
        }
        final TroublePendingCodesObdCommand c = new TroublePendingCodesObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    c.getFormattedResult();
                    List<SystemBean> list = c.getCodes();
                    if (list.size() > 0) {
                        // Status 1 marks these codes as pending in mDtcList.
                        getCodeInfo(list, 1);
                    } else {
                        if (c.isNeedAgain()) {
                            getPendingCode(position + 1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                afterPendingCodes();
            }
        });
    }

    /**
     * After the pending codes (or their retries), with the same protocol-type 6 to 9 rule as the
     * code pass for reading stored codes.
     */
    private void afterPendingCodes() {
        if (CmdDataUtil.PROTOCOL_TYPE > 5 && CmdDataUtil.PROTOCOL_TYPE < 10) {
            getCurrentCode(0);
        } else {
            getIm();
        }
    }

    private void getCurrentCode(final int position) {
        if (!mIsReading) return;
        if (position > 100) {
            getIm();
            return;
        }
        final TroubleStoredCodesObdCommand c = new TroubleStoredCodesObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                c.setRawData(data);
                try {
                    c.getFormattedResult();
                    List<SystemBean> list = c.getCodes();
                    if (list.size() > 0) {
                        // Status 2 marks these codes as stored.
                        getCodeInfo(list, 2);
                    } else {
                        if (c.isNeedAgain()) {
                            getCurrentCode(position + 1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getIm follows every stored-code outcome except a retry, which comes back here
                // later.
                getIm();

            }
        });
    }

    private void getIm() {
        if (!mIsReading) return;
        // 读取IM值
        final DtcNumberObdCommand c = new DtcNumberObdCommand();
        mUtil.getData(c.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                try {
                    c.setRawData(data);
                    c.getFormattedResult();
                    // Appended, so readings are added to whatever mImList already holds.
                    mImList.addAll(c.getList());
                    mIsLightOn = c.getMilOn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves on to the mData2 chain even when the IM reply failed to parse.
                saveReport();
            }
        });
    }

    private void saveReport() {
        initData2();
    }

    /**
     * Looks up explanations for a list of code groups and adds each code bean to mDtcList with the
     * given status, after preparing the database through its callback.
     */
    private void getCodeInfo(final List<SystemBean> data, final int status) {
        // Prepares the database on every call, whatever mIsDBOk holds.
        FileUtils.initDatabase(mDbName, mDbRes, new FileUtils.Callback() {
            @Override
            public void onResult(final boolean boo) {
                VehicleReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When preparation fails, no code from this list reaches mDtcList.
                        if (boo) {
                            SQLiteDatabase db = openOrCreateDatabase(mDbName, MODE_PRIVATE, null);
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < data.get(i).getData().size(); j++) {
                                    TroubleCodeBean bean = data.get(i).getData().get(j);
                                    // The status is added to the bean itself, which is also
                                    // referenced from the caller's list, such as mConfirmData.
                                    bean.addStatus(status);
                                    Cursor cursor = null;
                                    try {
                                        cursor = db.query(true, "CODE", new String[]{"TITLE"}, "CODE = ?", new String[]{data.get(i).getData().get(j).getCode()}, null, null, null, null);
                                        // Same lookup as getCodeInfoRead, with a null check before
                                        // reading the cursor.
                                        if (cursor != null && cursor.moveToNext()) {
                                            bean.setExplain(cursor.getString(0));
                                        } else {
                                            bean.setExplain(getString(R.string.unknown));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Added even when the query threw, so every code of the list
                                    // is kept.
                                    mDtcList.add(bean);
                                    if (cursor != null) {
                                        cursor.close();
                                    }

                                }
                            }
                            db.close();
                        }
                    }
                });
            }
        });

    }

    private void setData() {
        // Dismissed even when no report file exists, so the dialog never hangs on a failed write.
        dismissDialog();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // The report is exposed through the FileProvider with this authority, and its
                // content URI is what the WebView loads.
                Uri uri = FileProvider.getUriForFile(VehicleReportActivity.this, "com.nexzgroup.nexzscan.fileprovider", file);
                mContentWv.loadUrl(uri.toString());
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings settings = mContentWv.getSettings();
        // Zoom controls and overview mode let the wide report fit and be zoomed on a small screen.
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        mContentWv.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error the dialog is closed, so it does not stay up over an empty view.
                super.onReceivedError(view, request, error);
                dismissDialog();
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // Each page load shows the dialog; onPageFinished, onReceivedError or a new
                // picture closes it.
                showDialog();
            }

            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                dismissDialog();
            }

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // On a certificate error the user chooses: cancel stops the load and continue
                // proceeds with it.
                final CustomDialog c = new CustomDialog(mContext);
                c.show();
                c.setHintText(getString(R.string.notification_error_ssl_cert_invalid));
                c.setLeftButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        c.dismiss();
                        sslErrorHandler.cancel();
                    }
                });
                c.setRightButton(R.string.continue1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sslErrorHandler.proceed();
                        c.dismiss();
                    }
                });
            }
        });

        mContentWv.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                // A drawn picture also closes the dialog, covering loads that finish without
                // onPageFinished closing it.
                dismissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
        // pauseTimers acts on every WebView in the process, so timers are resumed only when the
        // screen stays open to go back a page.
        mContentWv.pauseTimers();
        mContentWv.stopLoading();
        if (mContentWv.canGoBack()) {
            mContentWv.goBack();
            mContentWv.resumeTimers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the running flags so the mUtil, mData2, mData4 and voltage chains stop at their
        // next step; a reply already in flight still runs its callback.
        mIsReading = false;
        mReading = false;
        mIsFinish = true;
        mIsFinish4 = true;
        // Set back to the value it had before this screen set it to true in onCreate.
        ConnecterService.alarmForbid = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // filePath is still null until the last voltage reply has written the report.
                ShareUtil.shareReport(mContext, filePath);
                break;
        }
    }
}
