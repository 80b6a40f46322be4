/*
 * Looks up vehicle information by VIN and opens screens for its specifications, recalls and
 * service bulletins. The VIN is typed in, prefilled from ProtocolActivity.sVin, or returned from
 * the history and barcode screens through onActivityResult. The query button posts it, keeps the
 * parsed reply in mResult for the detail entries, and fills the model and year fields. When the
 * screen is destroyed, the current VIN is added to a cached history.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dialog.ModelDialog;
import com.syriria.nl100.dialog.YearDialog;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.VinInfoResponse;
import com.syriria.nl100.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInquireActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEt;
    private Button mBtn;
    private LinearLayout mLlInfo;
    private TextView mTvModel;
    private TextView mTvYear;
    private VinInfoResponse mResult;
    /**
     * Handed to BulletinsActivity through this static field, which that screen reads and clears
     * when it finishes.
     */
    public static List<VinInfoResponse.ServiceBulletinsBean> sBulletin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inquire);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.vin_query);
        mBtn = findViewById(R.id.btn_vehicle_info_activity);
        mBtn.setOnClickListener(this);
        mEt = findViewById(R.id.et_vin_vehicle_info_activity);
        findViewById(R.id.iv_history_vehicle_info_activity).setOnClickListener(this);
        findViewById(R.id.iv_codescan_vehicle_info_activity).setOnClickListener(this);
        findViewById(R.id.ll_vehicle_specifications_vehicle_info_activity).setOnClickListener(this);
        findViewById(R.id.ll_recalls_vehicle_info_activity).setOnClickListener(this);
        findViewById(R.id.ll_service_bulletins_vehicle_info_activity).setOnClickListener(this);
        mTvModel = findViewById(R.id.tv_model_vehicle_info_activity);
        mTvYear = findViewById(R.id.tv_year_vehicle_info_activity);
        mLlInfo = findViewById(R.id.ll_info_vehicle_info_activity);
        findViewById(R.id.ll_year).setOnClickListener(this);
        findViewById(R.id.ll_model).setOnClickListener(this);
        mEt.setText(ProtocolActivity.sVin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_history_vehicle_info_activity:
                // Request code 1 is the history screen and 2 is the scanner; both return a "vin"
                // extra that onActivityResult handles.
                VinReportActivity.actStart(this, 1);
                break;
            case R.id.iv_codescan_vehicle_info_activity:
                CaptureActivity.actStart(this, 2);
                break;
            case R.id.ll_vehicle_specifications_vehicle_info_activity:
                // The specifications, recalls and bulletins entries read mResult, which getInfo
                // fills.
                VehicleSpecificationsActivity.actStart(this, mResult.getVininfo(), mEt.getText().toString());
                break;
            case R.id.ll_recalls_vehicle_info_activity:
                RecallsActivity.actStart(this, mResult.getRecall(), mEt.getText().toString());
                break;
            case R.id.btn_vehicle_info_activity:
                String vin = mEt.getText().toString();
                if (!TextUtils.isEmpty(vin)) {
                    getInfo(vin);
                } else {
                    ToastUtil.showToast(this, getString(R.string.choose_or_enter_vin));
                }
                break;
            case R.id.ll_service_bulletins_vehicle_info_activity:
                // Set before launch because BulletinsActivity reads the list from this static
                // field rather than from the Intent.
                sBulletin = mResult.getServiceBulletins();
                BulletinsActivity.actStart(this, mEt.getText().toString());
                break;
            case R.id.ll_year:
                // The year and model dialogs change only the displayed text, not mResult.
                new YearDialog(this, new YearDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String year) {
                        mTvYear.setText(year);
                    }
                }).show();
                break;
            case R.id.ll_model:
                new ModelDialog(this, new ModelDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String year) {
                        mTvModel.setText(year);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes handle the result the same way, and a cancelled or unknown result
        // leaves the field as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String vin = data.getStringExtra("vin");
            mEt.setText(vin);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            String vin = data.getStringExtra("vin");
            mEt.setText(vin);
        }
    }

    private void getInfo(String vin) {
        showDialog();
        HttpClient client = new HttpClient.Builder()
                .setUrl("http://vin.example/api/public/partner/vin/info/")
                .create();
        Map<String, String> map = new HashMap<>();
        map.put("vin", vin);
        // This lookup is posted with the VIN field and no token.
        client.requestPost(map, null);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                Gson gson = new Gson();
                VinInfoResponse vinInfoResponse = null;
                // mResult is replaced only when parsing succeeds; a parse error leaves
                // vinInfoResponse null, and the user sees "no data".
                try {
                    vinInfoResponse = gson.fromJson(response, VinInfoResponse.class);
                    mResult = vinInfoResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vinInfoResponse == null) {
                    ToastUtil.showToast(mContext, R.string.no_data);
                } else {
                    List<VinInfoResponse.VininfoBean> vininfo = vinInfoResponse.getVininfo();
                    if (vininfo == null) {
                        ToastUtil.showToast(mContext, R.string.no_data);
                        return;
                    }
                    // Labels are matched by substring: one containing "Make" fills the model and
                    // one containing "Year" fills the year, where an empty value shows "2002". A
                    // later match overwrites an earlier one.
                    for (VinInfoResponse.VininfoBean vinInfoBean : vininfo) {
                        if (vinInfoBean.getLabel().contains("Make")) {
                            mTvModel.setText(vinInfoBean.getValue());
                        } else if (vinInfoBean.getLabel().contains("Year")) {
                            mTvYear.setText(TextUtils.isEmpty(vinInfoBean.getValue()) ? "2002" : vinInfoBean.getValue());
                        }
                    }
                    // After a successful lookup, the info panel takes the place of the query
                    // button.
                    mLlInfo.setVisibility(View.VISIBLE);
                    mBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                dismissDialog();
                ToastUtil.showToast(mContext, errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveVin();
    }

    /**
     * 保存VIN
     */
    private void saveVin() {
        String vin = mEt.getText().toString();
        // An empty field saves nothing.
        if (TextUtils.isEmpty(vin)) return;
        String vins = CommCache.getVin(mContext);
        // The cache is one hyphen-joined string, and a VIN already in it is skipped. For example,
        // "A-B" plus "C" becomes "A-B-C", while adding "B" leaves it unchanged.
        if (!TextUtils.isEmpty(vins) && Arrays.asList(vins.split("-")).contains(vin)) return;
        if (TextUtils.isEmpty(vins)) CommCache.saveVin(mContext, vin);
        else CommCache.saveVin(mContext, vins + "-" + vin);
    }
}
