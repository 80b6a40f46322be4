/*
 * Binds a device serial number to the signed-in account. bind runs from the commit button and
 * rejects serials that do not start with HL1 or JL1 before any network call. It then posts the
 * serial and password with the app's stored token and maps the server's result code to a message.
 * On code 200 it opens MainActivity and finishes this screen.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindActivity extends BaseActivity implements View.OnClickListener{
    private EditText mEtSerial;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        initView();
    }

    private void initView(){
        mEtSerial = findViewById(R.id.et_serial_bind_activity);
        mEtPassword = findViewById(R.id.et_password_bind_activity);
        findViewById(R.id.iv_commit).setOnClickListener(this);
    }

    private void bind(){
        String serial = mEtSerial.getText().toString();
        String password = mEtPassword.getText().toString();
        // Local prefix check: "HL1234" passes, while "HX1234" shows the not-exist message without
        // sending a request.
        if (!serial.startsWith("HL1")&&!serial.startsWith("JL1")){
            ToastUtil.showToast(mContext,getString(R.string.serial_number_is_not_exist));
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("serialNumber",serial);
        map.put("password",password);

        HttpClient client = new HttpClient.Builder()
                .setUrl("https://erp.vendor.example/api/member/bindSerialNumber/")
                .create();
        // The request carries FlApplication.sToken alongside the form fields.
        client.requestPost(map, FlApplication.sToken);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // Only the code and message of the parsed BaseResponse are read.
                BaseResponse baseResponse = new Gson().fromJson(response,BaseResponse.class);
                // Codes 40013–40016, 6001 and 6002 map to localized messages, and any other
                // non-200 code shows the server's own message text.
                if (baseResponse.getCode() == 200){
                    ToastUtil.showToast(mContext,getString(R.string.bind_success));
                    startActivity(new Intent(mContext,MainActivity.class));
                    finish();
                }else if (baseResponse.getCode() == 40013){
                    ToastUtil.showToast(mContext,getString(R.string.serial_number_is_empty));
                }else if (baseResponse.getCode() == 40014){
                    ToastUtil.showToast(mContext,getString(R.string.password_is_empty));
                }else if (baseResponse.getCode() == 40015){
                    ToastUtil.showToast(mContext,getString(R.string.serial_number_is_not_exist));
                }else if (baseResponse.getCode() == 40016){
                    ToastUtil.showToast(mContext,getString(R.string.password_is_not_correct));
                } else if (baseResponse.getCode() == 6001){
                    ToastUtil.showToast(mContext,getString(R.string.product_is_not_exist));
                }else if (baseResponse.getCode() == 6002){
                    ToastUtil.showToast(mContext,getString(R.string.number_has_been_bound));
                }else {
                    ToastUtil.showToast(mContext,baseResponse.getMessage());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Every failure shows the same generic network hint; errMsg is not displayed.
                ToastUtil.showToast(mContext,R.string.network_connection_hint);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_commit:
                bind();
                break;
            default:
                break;
        }
    }
}
