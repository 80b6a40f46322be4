/*
 * Runs a smog readiness check over the OBD link by chaining four requests through CmdDataUtil in a
 * fixed order: getConfirmCode, then getPendingCode, then getCurrentCode, then getIm. Each step
 * issues the next request only from inside its own result callback, so the order never changes and
 * a step runs only after the previous reply has arrived. The code counts fill badges in the list
 * header, and mSmogFlag stops a later step from overwriting the first failure message. The final
 * step fills the monitor list, sets the lamp icon, writes an HTML report and closes the progress
 * dialog; if that step fails, a no-data dialog is shown instead.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ImAdapter;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.command.control.TroubleCurrentCodesObdCommand;
import com.syriria.nl100.command.control.TroublePendingCodesObdCommand;
import com.syriria.nl100.command.control.TroubleStoredCodesObdCommand;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.LiveCommandOBD;

import java.util.ArrayList;
import java.util.List;

public class ImActivity extends BaseActivity {

    private View view;
    private ListView mLv;
    private TextView mTvConfirmNum, mTvPendingNum, mTvCurrentNum, mTvSmog;
    private ImageView mIvLamp;

    private List<ImBean> mData;
    private ImAdapter mAdapter;
    /**
     * Set by the first code step that finds codes; pending codes and getIm write the smog message
     * only while it is false, so the confirmed-code message wins over the pending one, and both
     * win over the lamp-based message.
     */
    private boolean mSmogFlag;

    private CmdDataUtil mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.smog_check);
        mLv = (ListView) findViewById(R.id.lv_im_activity);
        mData = new ArrayList<>();
        mAdapter = new ImAdapter(mContext, mData);
        // The count badges, smog message and lamp live in a list header, so they scroll together
        // with the monitor rows that getIm adds later.
        View headerView = getLayoutInflater().inflate(R.layout.im_header, null);
        mTvConfirmNum = (TextView) headerView.findViewById(R.id.tv_confirm_num);
        mTvPendingNum = (TextView) headerView.findViewById(R.id.tv_pending_num);
        mTvCurrentNum = (TextView) headerView.findViewById(R.id.tv_current_num);
        mTvSmog = (TextView) headerView.findViewById(R.id.tv_smog);
        mIvLamp = (ImageView) headerView.findViewById(R.id.iv_lamp);
        mLv.addHeaderView(headerView);
        mLv.setAdapter(mAdapter);
    }

    private void initData() {
        mUtil = new CmdDataUtil(ImActivity.this);
        // The progress dialog stays up until getIm either finishes (dismissDialog) or fails
        // through getCustomDialog.
        showDialog();
        getConfirmCode();
    }

    //确认故障码指令
    private void getConfirmCode() {
        final TroubleCurrentCodesObdCommand cmd = new TroubleCurrentCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                // Both prodata and the reply must be non-empty; otherwise the badge is left as it
                // is and the chain still moves on to pending codes.
                if (!TextUtils.isEmpty(prodata) && !TextUtils.isEmpty(result)) {
                    // When getAgreementData returns false the reply is skipped and the chain
                    // continues, so one bad reply does not stop the later steps.
                    boolean flag = LiveCommandOBD.getAgreementData(result, prodata, cmd);
                    if (!flag) {
                        getPendingCode();
                        return;
                    }
                    cmd.getFormattedResult();
                    List<SystemBean> systems = cmd.getCodes();
                    if (systems.size() > 0) {
                        mSmogFlag = true;
                        mTvSmog.setText(R.string.address_issues_before_smog_check);
                    }
                    int size = 0;
                    for (SystemBean system : systems) {
                        // The badge shows the total number of codes summed over all systems, not
                        // the number of systems; for example, systems holding 3 and 1 codes give 4
                        // and a red badge, while an empty list gives 0 and green.
                        size += system.getSize();
                    }
                    mTvConfirmNum.setText(size + "");
                    mTvConfirmNum.setBackgroundResource(size == 0 ? R.drawable.shape_circle_num_green : R.drawable.shape_circle_num_red);
                }
                getPendingCode();
            }
        });
    }

    //当前故障码指令
    private void getCurrentCode() {
        final TroubleStoredCodesObdCommand cmd = new TroubleStoredCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                // Unlike the other two code steps, this one never touches mSmogFlag or the smog
                // message; it only sets its count badge.
                if (!TextUtils.isEmpty(prodata) && !TextUtils.isEmpty(result)) {
                    boolean flag = LiveCommandOBD.getAgreementData(result, prodata, cmd);
                    if (!flag) {
                        getIm();
                        return;
                    }
                    cmd.getFormattedResult();
                    List<SystemBean> systems = cmd.getCodes();
                    int size = 0;
                    for (SystemBean system : systems) {
                        size += system.getSize();
                    }
                    mTvCurrentNum.setText(size + "");
                    mTvCurrentNum.setBackgroundResource(size == 0 ? R.drawable.shape_circle_num_green : R.drawable.shape_circle_num_red);
                }
                getIm();
            }
        });
    }

    //待定故障码指令
    private void getPendingCode() {
        final TroublePendingCodesObdCommand cmd = new TroublePendingCodesObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(prodata) && !TextUtils.isEmpty(result)) {
                    boolean flag = LiveCommandOBD.getAgreementData(result, prodata, cmd);
                    if (!flag) {
                        getCurrentCode();
                        return;
                    }
                    cmd.getFormattedResult();
                    List<SystemBean> systems = cmd.getCodes();
                    // A message is written only if the confirmed-code step has not already set
                    // one.
                    if (systems.size() > 0 && !mSmogFlag) {
                        mSmogFlag = true;
                        mTvSmog.setText(R.string.issues_a_smog_check_to_fail);
                    }
                    int size = 0;
                    for (SystemBean system : systems) {
                        size += system.getSize();
                    }
                    mTvPendingNum.setText(size + "");
                    mTvPendingNum.setBackgroundResource(size == 0 ? R.drawable.shape_circle_num_green : R.drawable.shape_circle_num_red);
                }
                getCurrentCode();
            }
        });
    }

    //排放状态，监测状态
    private void getIm() {
        final DtcNumberObdCommand cmd = new DtcNumberObdCommand();
        mUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                // In this final step an empty reply or empty prodata leads to the no-data dialog
                // instead of being skipped, because no later step exists to fall back on.
                if (!TextUtils.isEmpty(prodata) && !TextUtils.isEmpty(result)) {
                    boolean flag = LiveCommandOBD.getAgreementData(result, prodata, cmd);
                    if (!flag) {
                        getCustomDialog();
                        return;
                    }
                    // A parse failure also ends in the no-data dialog, and in that case mData is
                    // left unchanged.
                    try {
                        cmd.getFormattedResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getCustomDialog();
                        return;
                    }
                    // Monitor rows are appended to the same list the adapter was built with, so
                    // notifyDataSetChanged below is enough to show them.
                    mData.addAll(cmd.getList());
                    if (!mSmogFlag) {
                        // Only when no code step has set mSmogFlag does the lamp state choose the
                        // message: lamp on gives the address-issues text, lamp off gives the
                        // success text.
                        if (cmd.getMilOn()) {
                            mTvSmog.setText(R.string.address_issues_before_smog_check);
                        } else {
                            mTvSmog.setText(R.string.smog_readiness_check_successful);
                        }
                    }
                    // The lamp icon follows getMilOn whether or not the flag is set.
                    mIvLamp.setImageResource(cmd.getMilOn() ? R.mipmap.res_im_ico_lig : R.mipmap.res_im_ico_lig_un);
                    mAdapter.notifyDataSetChanged();
                    mLv.setVisibility(View.VISIBLE);
                    // The report is written after mData is filled and is built from mData alone,
                    // so it carries the monitor rows but not the code counts.
                    saveReport();
                    dismissDialog();
                } else {
                    getCustomDialog();
                }
            }
        });
    }

    /**
     * Closes the progress dialog and shows a one-button dialog whose button opens MainActivity and
     * then closes the dialog; this activity itself is not finished here.
     */
    private void getCustomDialog() {
        dismissDialog();
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setHintText(R.string.no_data2);
        dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ImActivity.this, MainActivity.class));
                dialog.dismiss();
            }
        });
    }

    private void saveReport() {
        CreateReportUtil.createHtmlReportIM(mContext, mData);
    }
}
