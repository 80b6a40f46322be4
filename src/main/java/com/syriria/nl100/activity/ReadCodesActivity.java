/*
 * Reads diagnostic trouble codes from the vehicle through CmdDataUtil, explains them from a
 * language-specific SQLite code database and shows them by system in an expandable list. A read is
 * a chain of asynchronous callbacks: the freeze-frame code first, then confirmed codes, then
 * pending codes and, for protocol types 6 to 9, one more code mode. Each mode is resent while its
 * command asks for another try. The modes' results are merged by system, and manufacturer-specific
 * codes lead to a brand choice before brand definitions are applied. The shared isReading flag
 * stops overlapping reads and blocks clearing, and a successful clear starts a fresh read.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ReadCodesAdapter;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.bean.TroubleCodeBean;
import com.syriria.nl100.command.common.ClearTroubleCodeObdCommand;
import com.syriria.nl100.command.control.TroubleCurrentCodesObdCommand;
import com.syriria.nl100.command.control.TroubleFreezeCodesObdCommand;
import com.syriria.nl100.command.control.TroublePendingCodesObdCommand;
import com.syriria.nl100.command.control.TroubleStoredCodesObdCommand;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.entity.ReadDTC;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadCodesActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReadCodesActivity";
    private ExpandableListView mLv;
    private View view;
    private CmdDataUtil mUtil;
    /**
     * Systems shown by the adapter. The adapter holds this same list object, so it is cleared and
     * filled in place and never replaced.
     */
    private List<SystemBean> mData;
    private ReadCodesAdapter mAdapter;
    /**
     * Per-mode results of the current read: confirmed codes, pending codes, and the extra mode
     * read for protocol types 6 to 9. They are set to null at the start of each read, so mergeData
     * skips any mode the chain did not reach.
     */
    private List<SystemBean> mConfirmData, mPendingData, mCurrentData;
    /**
     * Every code looked up in the database during a read, in lookup order. It drives the brand
     * check in mergeData and the report rows in saveDataInfoPDF.
     */
    private List<TroubleCodeBean> mCodeData;
    /**
     * True from the start of getData until the chain ends. Each step of the chain returns early
     * when it is false.
     */
    private boolean isReading;
    /**
     * Brand picked in ChooseCarActivity. It is kept across re-reads, so a later read with
     * brand-specific codes goes straight to getCustomData without asking again.
     */
    private String mCar;
    private String mDbName;
    private int mDbRes;
    /**
     * Set by the initDatabase callback. While it is false, getCodeInfo and getCustomData leave
     * codes without explanations.
     */
    private boolean mIsDBOk;
    /**
     * Code reported by the freeze-frame command. The adapter and the report mark the code that
     * equals it.
     */
    private String mFreezeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readcodes);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
        // Stays true while this screen exists and is reset in onDestroy.
        ConnecterService.alarmForbid = true;
        // Picks the database file name and the raw resource it is built from by app language.
        // getCodeInfo and getCustomData later query its CODE and CUSTOM tables.
        switch (AppFilePath.ROOT_LANGUAGE) {
            case "CN"://Chinese(Simplified)
                mDbName = "code_cn.bin";
                mDbRes = R.raw.code_cn;
                break;
            case "TW"://Chinese(Traditional)
                mDbName = "code_tw.bin";
                mDbRes = R.raw.code_tw;
                break;
            case "EN"://English(US)
                mDbName = "code.bin";
                mDbRes = R.raw.code;
                break;
            case "FR"://French
                mDbName = "code_fr.bin";
                mDbRes = R.raw.code_fr;
                break;
            case "SP"://Spanish
                mDbName = "code_sp.bin";
                mDbRes = R.raw.code_sp;
                break;
            case "DE"://German
                mDbName = "code_de.bin";
                mDbRes = R.raw.code_de;
                break;
            case "RU"://Russian
                mDbName = "code_ru.bin";
                mDbRes = R.raw.code_ru;
                break;
            case "IT":
                mDbName = "code_it.bin";
                mDbRes = R.raw.code_it;
                break;
            case "PL":
                mDbName = "code_pl.bin";
                mDbRes = R.raw.code_pl;
                break;
            // Any other language closes the screen and returns before mCodeData and the view are
            // set up.
            default:
                finish();
                ToastUtil.showToast(FlApplication.sInstance, "not support");
                return;
        }
        mCodeData = new ArrayList<>();
        initDb();
        initView();
    }

    @Override
    protected void onDestroy() {
        ConnecterService.alarmForbid = false;
        super.onDestroy();
    }

    private void initDb() {
        // The callback records whether the database file is ready. Later lookups check this flag
        // rather than the file itself.
        FileUtils.initDatabase(mDbName, mDbRes, new FileUtils.Callback() {
            @Override
            public void onResult(boolean result) {
                mIsDBOk = result;
            }
        });

    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.read_dtc);
        mLv = (ExpandableListView) findViewById(R.id.lv_readcodes_activity);
        findViewById(R.id.iv_print).setOnClickListener(this);
        findViewById(R.id.iv_report).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        mData = new ArrayList<>();
        mAdapter = new ReadCodesAdapter(this, mData);
        mLv.setAdapter(mAdapter);
        mUtil = new CmdDataUtil(this);
        // The progress dialog shown here stays up through the whole read chain and is dismissed by
        // the chain's last step.
        showDialog();
        getData();

    }

    private void getData() {
        // Ignores the request while a read chain is still running.
        if (isReading) {
            return;
        }
        // Clears the shared lists in place and nulls the per-mode lists, so results from an
        // earlier read cannot be merged again.
        mData.clear();
        mCodeData.clear();
        mConfirmData = null;
        mPendingData = null;
        mCurrentData = null;
        mAdapter.notifyDataSetChanged();
        isReading = true;
        // The freeze-frame code is read first, and every other step starts from its callback.
        final TroubleFreezeCodesObdCommand freezeCodesObdCommand = new TroubleFreezeCodesObdCommand();
        mUtil.getData(freezeCodesObdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String raw) {
                LogUtil.it(TAG, "freezeCodesObdCommand: " + raw);
                freezeCodesObdCommand.setRawData(raw);
                freezeCodesObdCommand.getFormattedResult();
                mFreezeCode = freezeCodesObdCommand.getmCode();
                mAdapter.setFreezeCode(mFreezeCode);

                // For protocol types 1 to 5, the 0101 reply decides the first mode. For any other
                // type, confirmed codes are read first.
                if (CmdDataUtil.PROTOCOL_TYPE > 0 && CmdDataUtil.PROTOCOL_TYPE < 6) {
                    mUtil.getData("0101", new CmdDataUtil.OnResultListener() {
                        @Override
                        public void onResult(String raw) {
                            LogUtil.it(TAG, "0101: " + raw);
                            raw = CommUtils.getCheckString(raw, "4101");
                            // Only the first two characters of the checked reply are kept and
                            // parsed as a hex byte. For example, 83 gives 0x83 & 0x7f = 3, so
                            // confirmed codes are read, while 80 gives 0 and the chain skips to
                            // pending codes.
                            if (raw.length() > 2) {
                                raw = raw.substring(0, 2);
                            }
                            // any stored DTC count bit set: read confirmed codes first
                            if ((Integer.parseInt(raw, 16) & 0x7f) > 0) {
                                getConfirmCode(0);
                            } else {
                                getPendingCode(0);
                            }
                        }
                    });
                } else {
                    getConfirmCode(0);
                }
            }
        });

    }

    /**
     * Reads confirmed codes. position counts attempts, so with retries the command is sent at most
     * 101 times (positions 0 to 100) before the chain moves on to pending codes.
     */
    private void getConfirmCode(final int position) {
        if (!isReading) {
            return;
        }
        if (position > 100) {
            LogUtil.dt("FKFK", "position > 100");
            getPendingCode(0);
            return;
        }
        final TroubleCurrentCodesObdCommand cmd = new TroubleCurrentCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String raw) {
                cmd.setRawData(raw);
                cmd.getFormattedResult();
                mConfirmData = cmd.getCodes();
                LogUtil.dt("FKFK", "mConfirmData:" + new Gson().toJson(mConfirmData));
                // Found codes are looked up with status 0. An empty reply that asks for another
                // try resends the command; in every other case, including after a lookup, the
                // chain goes on to pending codes.
                if (mConfirmData.size() > 0) {
                    getCodeInfo(mConfirmData, 0);
                } else if (cmd.isNeedAgain()) {
                    LogUtil.dt("FKFK", "cmd.isNeedAgain():" + cmd.isNeedAgain());
                    getConfirmCode(position + 1);
                    return;
                }
                getPendingCode(0);
            }
        });
    }

    /**
     * Follows the same retry rule as getConfirmCode, using status 1 for found codes.
     * afterPendingCodes is the next step in every case.
     */
    private void getPendingCode(final int position) {
        if (!isReading) {
            return;
        }
        if (position > 100) {
            afterPendingCodes();
            return;
        }
        final TroublePendingCodesObdCommand cmd = new TroublePendingCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String raw) {
                cmd.setRawData(raw);
                cmd.getFormattedResult();
                mPendingData = cmd.getCodes();
                LogUtil.dt("FKFK", "********mConfirmData:" + new Gson().toJson(mPendingData));
                if (mPendingData.size() > 0) {
                    getCodeInfo(mPendingData, 1);
                } else if (cmd.isNeedAgain()) {
                    getPendingCode(position + 1);
                    return;
                }
                afterPendingCodes();
            }
        });
    }

    /** After the pending codes (or their retries): the rule of getPendingCode's comment. */
    private void afterPendingCodes() {
        // Protocol types 6 to 9 read one more mode. All other types end the read here by merging,
        // clearing isReading and dismissing the progress dialog.
        if (CmdDataUtil.PROTOCOL_TYPE > 5 && CmdDataUtil.PROTOCOL_TYPE < 10) {
            getCurrentCode(0);
        } else {
            mergeData();
            isReading = false;
            dismissDialog();
        }
    }

    /**
     * Last mode of the chain for protocol types 6 to 9. Every exit merges the results and ends the
     * read; when codes were found, mergeData is called from getCodeInfo.
     */
    private void getCurrentCode(final int position) {
        if (!isReading) {
            return;
        }
        if (position > 100) {
            mergeData();
            isReading = false;
            dismissDialog();
            return;
        }
        final TroubleStoredCodesObdCommand cmd = new TroubleStoredCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String raw) {
                cmd.setRawData(raw);
                cmd.getFormattedResult();
                mCurrentData = cmd.getCodes();
                if (mCurrentData.size() > 0) {
                    getCodeInfo(mCurrentData, 2);
                } else {
                    if (cmd.isNeedAgain()) {
                        getCurrentCode(position + 1);
                        return;
                    }
                    mergeData();
                }
                isReading = false;
                dismissDialog();
            }
        });
    }

    /**
     * Gives each code of the given systems a status (0 confirmed, 1 pending, 2 from
     * getCurrentCode). It then sets the code's explanation from the TITLE column of the CODE
     * table, or the unknown string if no row matches, and appends the code to mCodeData. The
     * parameter named mConfirmData hides the field and may hold any mode's list.
     */
    private void getCodeInfo(List<SystemBean> mConfirmData, int position) {
        // With status 2 this method is the one that merges, so it still merges when the database
        // is not ready. The other statuses leave merging to later steps.
        if (!mIsDBOk) {
            if (position == 2) {
                mergeData();
            }
            return;
        }
        SQLiteDatabase db = openOrCreateDatabase(mDbName, MODE_PRIVATE, null);
        String where = "CODE = ?";
        for (int i = 0; i < mConfirmData.size(); i++) {
            for (int j = 0; j < mConfirmData.get(i).getData().size(); j++) {
                TroubleCodeBean bean = mConfirmData.get(i).getData().get(j);
                // The status is added before the query, so a code keeps it even if the lookup
                // throws. A code whose lookup throws is left out of mCodeData.
                bean.addStatus(position);
                Cursor cursor = null;
                try {
                    // Distinct query for rows whose CODE equals the code; only the first row's
                    // TITLE is used.
                    cursor = db.query(true, "CODE", new String[]{"TITLE"}, where, new String[]{mConfirmData.get(i).getData().get(j).getCode()}, null, null, null, null);
                    if (cursor.moveToNext()) {
                        bean.setExplain(cursor.getString(0));
                    } else {
                        bean.setExplain(getString(R.string.unknown));
                    }
                    mCodeData.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        db.close();
        if (position == 2) {
            mergeData();
        }
    }

    /**
     * Confirmed systems are copied in whole. A pending or later system already present, by
     * SystemBean.equals, has its code list merged into the existing entry rather than being added
     * a second time.
     */
    private void mergeData() {
        if (mConfirmData != null) {
            mData.addAll(mConfirmData);
        }
        if (mPendingData != null) {
            for (SystemBean sb : mPendingData) {
                if (!mData.contains(sb)) {
                    mData.add(sb);
                } else {
                    for (SystemBean sb1 : mData) {
                        if (sb1.equals(sb)) {
                            merge(sb1.getData(), sb.getData());
                        }
                    }
                }
            }
        }
        if (mCurrentData != null) {
            for (SystemBean sb : mCurrentData) {
                if (!mData.contains(sb)) {
                    mData.add(sb);
                } else {
                    for (SystemBean sb1 : mData) {
                        if (sb1.equals(sb)) {
                            merge(sb1.getData(), sb.getData());
                        }
                    }
                }
            }
        }
        // manufacturer-specific codes need a brand to be explained
        boolean hasEC = false;
        // Only codes that were looked up are checked, so with no database the brand step is never
        // reached. A single P1 code among many generic ones is enough to trigger it.
        if (mCodeData != null) {
            for (TroubleCodeBean bean : mCodeData) {
                if (bean.getCode().startsWith("P1") || bean.getCode().startsWith("P3") || bean.getCode().startsWith("U1")) {
                    hasEC = true;
                    break;
                }
            }
        }
        // A known brand applies its definitions right away. Otherwise ChooseCarActivity is started
        // with request code 1, and onActivityResult carries on from there.
        if (hasEC) {
            if (mCar != null) {
                getCustomData();
            } else {
                startActivityForResult(new Intent(mContext, ChooseCarActivity.class), 1);
            }
        } else {
            // Group expansion is posted one second later through mhandler, after the adapter has
            // been told of the new data.
            if (mData.size() > 0) {
                mAdapter.notifyDataSetChanged();
                mhandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // When no mode returned any code, a dialog says so and its OK button closes the
                // screen. Exceptions thrown while showing the dialog are dropped.
                try {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.show();
                    dialog.setHintText(R.string.no_trouble_code);
                    dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Expands every group the adapter reports. The message code is not examined, so any message
     * expands all groups.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int count = mAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                mLv.expandGroup(i);
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are handled, and the request code is not checked.
        // Cancelling brand selection closes the screen.
        if (resultCode == RESULT_OK) {
            mCar = data.getStringExtra("car");
            // Other Brand keeps the generic explanations and just shows the list. Any other brand
            // is looked up in the CUSTOM table.
            if (mCar.equals("Other Brand")) {
                mAdapter.notifyDataSetChanged();
                mhandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                getCustomData();
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }

    }

    /**
     * For every shown code, scans the CUSTOM rows with that CODE and takes the DEFINITION of the
     * first row whose BRAND text contains mCar. Because contains is a substring test, a BRAND cell
     * listing several makes matches any one of them. Codes with no matching row keep their generic
     * explanation.
     */
    private void getCustomData() {
        if (!mIsDBOk) {
            return;
        }
        SQLiteDatabase db = openOrCreateDatabase(mDbName, MODE_PRIVATE, null);
        String where = "CODE = ?";
        Cursor cursor = null;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getData().size(); j++) {
                TroubleCodeBean bean = mData.get(i).getData().get(j);
                cursor = db.query(true, "CUSTOM", new String[]{"BRAND", "DEFINITION"}, where, new String[]{mData.get(i).getData().get(j).getCode()}, null, null, null, null);
                while (cursor.moveToNext()) {
                    String car = cursor.getString(0);
                    if (car.contains(mCar)) {
                        bean.setExplain(cursor.getString(1));
                        break;
                    }
                }
                cursor.close();
            }
        }
        db.close();
        mAdapter.notifyDataSetChanged();
        mhandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Merges list2 into list1 using TroubleCodeBean.equals. Codes not yet in list1 are appended;
     * for a code already there, every equal entry in list1 has list2's status passed to addStatus.
     */
    private void merge(List<TroubleCodeBean> list1, List<TroubleCodeBean> list2) {
        for (TroubleCodeBean bean : list2) {
            if (!list1.contains(bean)) {
                list1.add(bean);
            } else {
                for (TroubleCodeBean bean1 : list1) {
                    if (bean1.equals(bean)) {
                        bean1.addStatus(bean.getStatus());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report:
                Intent i = new Intent(this, ReportManageDiaActivity.class);
                i.putExtra("type_report", "dtcinfo");
                startActivity(i);
                break;
            case R.id.iv_print:
                saveDataInfoPDF();
                break;
            case R.id.iv_clear:
                // Clearing is refused while a read chain is running.
                if (isReading) {
                    return;
                }
                showClearDialog();
                break;
        }
    }

    /**
     * Builds one report row per looked-up code and writes the rows with createHtmlReportDTC.
     * Nothing is written when no code was looked up.
     */
    private void saveDataInfoPDF() {
        if(mCodeData.size() == 0){
            return;
        }
        List<ReadDTC> listdata = new ArrayList<ReadDTC>();
        String status = "";
        for(int i = 0; i< mCodeData.size(); i++) {
            TroubleCodeBean bean = mCodeData.get(i);
            // An entry whose explanation equals one of the three section strings is not reported;
            // instead it sets the status text used for the rows after it. Rows that come before
            // any such entry get an empty status.
            if(getString(R.string.stored_codes).equals(bean.getExplain())){
                status = getString(R.string.stored);
            }
            else if(getString(R.string.pending_codes).equals(bean.getExplain())){
                status = getString(R.string.pending);
            }
            else if(getString(R.string.permanent_codes).equals(bean.getExplain())){
                status = getString(R.string.permanent);
            }
            else {
                ReadDTC readDTCInfo = new ReadDTC();
                readDTCInfo.dtcName = bean.getCode();
                readDTCInfo.dtcStatus = status;
                readDTCInfo.dtcDescribe = bean.getExplain();
                // Flags the row whose code equals the freeze-frame code.
                readDTCInfo.bFlagFreezeDTC = bean.getCode().equals(mFreezeCode);
                listdata.add(readDTCInfo);
            }
        }

        CreateReportUtil.createHtmlReportDTC(mContext, listdata);
        ToastUtil.showToast(mContext,getString(R.string.save_suc));
    }

    /**
     * Returns the vehicle brand followed by an underscore, or an empty string when no vehicle is
     * set.
     */
    private static String getVehicle() {
        String result = "";
        if (RunEnvironmentSetting.vehicleBean != null) {
            result = RunEnvironmentSetting.vehicleBean.getBrand() + "_";
        }
        return result;
    }

    public void showClearDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText(R.string.clear_tip);
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCodes(0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the clear command, with position counting attempts. After positions 0 to 100 (101
     * sends) it stops with a toast and a not-cleared dialog. showDialog runs on every attempt.
     */
    private void clearCodes(final int position) {
        showDialog();
        if (position > 100) {
            dismissDialog();
            ToastUtil.showToast(mContext, getString(R.string.code_not_cleared));
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.show();
            dialog.setHintText(getString(R.string.code_not_cleared));
            dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return;
        }
        final ClearTroubleCodeObdCommand cmd = new ClearTroubleCodeObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String raw) {
                cmd.setRawData(raw);
                String result = cmd.getFormattedResult();
                // A formatted result containing 44 counts as success and starts a new read. That
                // read refreshes the list and later dismisses the progress dialog.
                if (result.contains("44")) {
                    ToastUtil.showToast(mContext, getString(R.string.clear_success));
                    getData();
                } else {
                    // A raw reply containing 7F04 is retried. Any other reply dismisses the
                    // progress dialog and reports that the codes were not cleared.
                    if (raw.contains("7F04")) {
                        clearCodes(position + 1);
                        return;
                    }
                    dismissDialog();
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.show();
                    dialog.setHintText(getString(R.string.code_not_cleared));
                    dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

}
