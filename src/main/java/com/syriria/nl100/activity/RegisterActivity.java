/*
 * Registers a new account by email or by another account string. The user first requests a
 * verification code, and a successful request starts a per-second countdown on the get-code button
 * that runs through this activity's Handler. register() checks the form locally, then posts it as
 * a form map. A response code of 200 stores the returned token in FlApplication and the account
 * and password in preferences, then closes the screen. handleMessage uses Message.what as the
 * seconds left and re-posts itself until zero, and onDestroy clears any pending ticks.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.RegisterXieYiCustomDialog;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.net.response.LoginResponse;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private EditText mEtEmail;
    private EditText mEtAuthCode;
    private EditText mEtPassword;
    private EditText mEtPsdSecond;
    private Button mBtnGetCode;
    private Button mIvCommit;
    private Handler mHandler;
    private CheckBox mCheckox;
    private TextView tv_protocal;

    /**
     * Account type sent with the registration: "1" when CommUtils.isEmail accepts the account,
     * otherwise "2". register() recomputes it before every request, and getCode() uses its own
     * local variable of the same name instead.
     */
    String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown message so handleMessage does not run and update the button
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // The Handler is created with this activity as its Callback while onCreate runs on the
        // main thread, so countdown ticks are handled on the UI thread.
        mHandler = new Handler(this);
        // mTitle is the shared title bar from the base class; registration shows only the title on
        // the register background and hides every tool icon.
        mTitle.tvTitle.setText(R.string.register);
        mTitle.lin_bg.setBackgroundColor(getResources().getColor(R.color.bg_register_login));
        mTitle.ivBluetooth.setVisibility(View.GONE);
        mTitle.iv_flashlight.setVisibility(View.GONE);
        mTitle.ivLocation.setVisibility(View.GONE);
        mTitle.ivPhoto.setVisibility(View.GONE);
        mTitle.tvBattery.setVisibility(View.GONE);
        mTitle.ivFeedback.setVisibility(View.GONE);
        mTitle.ivRecord.setVisibility(View.GONE);


        mCheckox = findViewById(R.id.mCheckox);
        tv_protocal = findViewById(R.id.tv_protocal);
        mEtEmail = findViewById(R.id.et_email);
        mEtAuthCode = findViewById(R.id.et_auth_code);
        mEtPassword = findViewById(R.id.et_password);
        mEtPsdSecond = findViewById(R.id.et_second_password);
        mBtnGetCode = findViewById(R.id.btn_get_code);
        mIvCommit = findViewById(R.id.iv_commit);
        mBtnGetCode.setOnClickListener(this);
        mIvCommit.setOnClickListener(this);

        // The checkbox gets no listener; its state is only read when the user submits.
        tv_protocal.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                getCode();
                break;
            case R.id.iv_commit://注册
                register();
                break;
            case R.id.tv_protocal:

                // The dialog is shown first and then given its text and buttons. OK opens the
                // bundled agreement page through WebViewActivity before dismissing, and cancel
                // only dismisses.
                RegisterXieYiCustomDialog dialog = new RegisterXieYiCustomDialog(mContext);
                dialog.show();
                dialog.setHintText(getString(R.string.register_protocal_dialog));

                dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.actStart(mContext, "file:///android_asset/SyririaDelegate.html", "");
                        dialog.dismiss();
                    }
                });
                dialog.setCenterButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    private void register() {
        String email = mEtEmail.getText().toString();
        String password = mEtPassword.getText().toString();
        String passwordSecond = mEtPsdSecond.getText().toString();//第二个密码
        // The password comparison runs first, so a mismatch stops the submit before the agreement
        // check. Two empty passwords count as matching and pass.
        if (!password.equals(passwordSecond)) {
            ToastUtil.showToast(mContext, getString(R.string.password_were_inconsistent));
            return;
        }
        String vcode = mEtAuthCode.getText().toString();
        // The account type is chosen here: any string CommUtils.isEmail accepts is sent as type
        // "1", and anything else, including an empty field, as "2".
        if (CommUtils.isEmail(email)) {
            type = "1";
        } else {
            type = "2";
        }
        // Registration is refused until the agreement checkbox is ticked, even when every field is
        // valid.
        if (!mCheckox.isChecked()) {
            ToastUtil.showToast(this, getString(R.string.register_protocal_choose));
            return;
        }
        // The progress dialog appears only after all local checks pass, and both callbacks below
        // dismiss it.
        showDialog();

        // Field values are posted exactly as typed; clientType "app" and status "1" are fixed for
        // every request.
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("account", email);
        mapBody.put("password", password);
        mapBody.put("vcode", vcode);
        mapBody.put("type", type);
        mapBody.put("clientType", "app");
        mapBody.put("status", "1");

        HttpClient httpClient = new HttpClient.Builder().setUrl("https://erp.vendor.example/api/open/register/").create();
        httpClient.requestPost(mapBody, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                Gson gson = new Gson();
                LoginResponse response = gson.fromJson(result, LoginResponse.class);
                // A code of 200 means success, and getData() then holds the session token.
                if (response.getCode() == 200) {// 码 200 成功
                    // On success the token goes into the static FlApplication.sToken for the rest
                    // of the app. The account and password are saved to preferences before
                    // finish() returns to the previous screen.
                    FlApplication.sToken = response.getData();
                    PreferencesUtil.setAccountPreferences(mContext, email);
                    PreferencesUtil.setPassPreferences(mContext, password);
                    finish();
                } else if (response.getCode() == 4005) { //验证码不正确
                    ToastUtil.showToast(mContext, getString(R.string.verification_code_is_not_correct_or_invalid));
                } else if (response.getCode() == 4006) {//该邮箱已经注册
                    ToastUtil.showToast(mContext, getString(R.string.this_email_has_been_registered));
                } else {
                    ToastUtil.showToast(mContext, response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure shows the generic network hint instead of any server
                // message.
                ToastUtil.showToast(mContext, R.string.network_connection_hint);
                dismissDialog();
            }
        });
    }

    public void getCode() {

        String account = mEtEmail.getText().toString();
        // This local type hides the field of the same name and is computed before the emptiness
        // check, so an empty account is classified and then rejected just below.
        String type = CommUtils.isEmail(account) ? "1" : "2";

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_or_email_cannot_be_empty));
            return;
        }
        showDialog();

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("account", account);
        mapParam.put("type", type);
        // The len parameter is "2" when the app language is CN or TW and "1" for every other
        // language.
        mapParam.put("len", AppFilePath.ROOT_LANGUAGE.equals("CN") || AppFilePath.ROOT_LANGUAGE.equals("TW") ? "2" : "1");

        HttpClient httpClient = new HttpClient.Builder().setUrl("http://erp.vendor.example/api/open/getVCode/").create();
        httpClient.requestGet(mapParam, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(result, BaseResponse.class);
                // Only code 200 starts the countdown. Any other code shows the already-registered
                // message, whatever the actual reason was.
                if (response.getCode() == 200) {
                    ToastUtil.showToast(mContext, getString(R.string.email_send_success));
                    // The button stays unclickable for the whole countdown, so a second code
                    // request cannot start while one is running.
                    mBtnGetCode.setClickable(false);
                    // The what value 180 is read by handleMessage as the number of seconds left,
                    // so the countdown lasts about three minutes.
                    mHandler.sendEmptyMessage(180);
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.email_is_registered));
                }
            }

            @Override
            public void onFailure(String error) {
                dismissDialog();
                ToastUtil.showToast(mContext, R.string.network_connection_hint);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what carries the remaining seconds of the resend countdown
        int seconds = msg.what;
        // Worked trace: what=180 shows 180 and posts 179 one second later, and so on. what=1 shows
        // 1 and posts 0, and what=0 makes the button clickable again and restores its label,
        // ending the chain.
        if (seconds > 0) {
            String format = getString(R.string.reacquire_after, seconds);
            mBtnGetCode.setText(format);
            seconds--;
            mHandler.sendEmptyMessageDelayed(seconds, 1000);
        } else {
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setText(R.string.get_auth_code);
        }
        // Returning false also lets Handler.handleMessage run; on a plain Handler that method does
        // nothing.
        return false;
    }
}
