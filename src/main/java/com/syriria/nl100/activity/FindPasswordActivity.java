/*
 * Lets a user reset a forgotten password in two steps: request a verification code for an account,
 * then send that code with a new password typed twice. Both steps read the shared input fields and
 * check them locally. Each then shows a progress dialog and sends a GET request whose JSON reply
 * is parsed into a BaseResponse. The dialog is dismissed in both the success and the failure
 * callback. A successful code request disables the code button and starts a countdown, driven by
 * messages this activity handles itself, that enables the button again at zero; a successful reset
 * closes the activity.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for both buttons and as the callback of mHandler, so countdown
 * messages arrive in handleMessage on the main thread that created the handler.
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private Button mBtnGetCode;
    private EditText mEtAccount;
    private EditText mEtCode;
    private EditText mEtPsd;
    private EditText mEtPsdSecond;
    /**
     * 倒计时Handler
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psd);
        // initView must run after setContentView, because every findViewById call looks in this
        // layout.
        initView();
    }

    private void initView() {
        // The handler is created on the main thread, so its messages are delivered to
        // handleMessage on that thread.
        mHandler = new Handler(this);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtCode = (EditText) findViewById(R.id.et_auth_code);
        mEtPsd = (EditText) findViewById(R.id.et_password);
        mEtPsdSecond = (EditText) findViewById(R.id.et_second_password);

        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        // Reuses the title bar from BaseActivity, setting its text and background and hiding the
        // seven icon and battery views this screen does not use.
        mTitle.tvTitle.setText(R.string.forget_password);
        mTitle.lin_bg.setBackgroundColor(getResources().getColor(R.color.bg_register_login));
        mTitle.ivBluetooth.setVisibility(View.GONE);
        mTitle.iv_flashlight.setVisibility(View.GONE);
        mTitle.ivLocation.setVisibility(View.GONE);
        mTitle.ivPhoto.setVisibility(View.GONE);
        mTitle.tvBattery.setVisibility(View.GONE);
        mTitle.ivFeedback.setVisibility(View.GONE);
        mTitle.ivRecord.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView reach here; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        String account = mEtAccount.getText().toString();
        // An empty account stops before the dialog is shown or any request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(mContext, getString(R.string.account_is_empty));
            return;
        }
        // type 1是邮箱 2是手机
        String type = CommUtils.isEmail(account) ? "1" : "2";
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("type", type);
        String len;
        // len is "2" when ROOT_LANGUAGE is "CN" or "TW", and "1" for any other value.
        if (AppFilePath.ROOT_LANGUAGE.equals("CN") || AppFilePath.ROOT_LANGUAGE.equals("TW")) {
            len = "2";
        } else {
            len = "1";
        }
        map.put("len", len);
        HttpClient httpClient = new HttpClient.Builder()
                .setUrl("http://api.example/api/open/getVCode/")
                .create();
        httpClient.requestGet(map, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(s, BaseResponse.class);
                // Only code 200 counts as a sent code; any other code shows the server's own
                // message and leaves the button clickable.
                if (response.getCode() == 200) {
                    ToastUtil.showToast(mContext, getString(R.string.email_send_success));
                    // Posting 180 starts the countdown: handleMessage shows 180 and reposts 179 a
                    // second later, and so on, so the button becomes usable again about 180
                    // seconds later.
                    mBtnGetCode.setClickable(false);
                    mHandler.sendEmptyMessage(180);
                } else {
                    ToastUtil.showToast(mContext, response.getMessage());
                }
            }

            @Override
            public void onFailure(String s) {
                // The dialog is dismissed on failure as well, so it does not stay on screen after
                // any reply.
                dismissDialog();
                ToastUtil.showToast(mContext, R
                        .string.network_connection_hint);
            }
        });

    }

    private void commit() {
        String psd = mEtPsd.getText().toString();
        String psdSecond = mEtPsdSecond.getText().toString();
        String account = mEtAccount.getText().toString();
        String code = mEtCode.getText().toString();
        // Checks run in field order and stop at the first failure, so at most one toast appears;
        // for example passwords "abc" and "abd" pass the empty checks and get the
        // inconsistent-password toast.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(mContext, getString(R.string.account_is_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, getString(R.string.auth_code_is_empty));
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.showToast(mContext, getString(R.string.password_is_empty));
            return;
        }
        if (TextUtils.isEmpty(psdSecond)) {
            ToastUtil.showToast(mContext, getString(R.string.password_is_empty));
            return;
        }
        if (!psd.equals(psdSecond)) {
            ToastUtil.showToast(mContext, getString(R.string.password_were_inconsistent));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("newPassword", psd);
        map.put("vcode", code);
        // The dialog is shown only after every check has passed, so a rejected form never opens
        // it.
        showDialog();
        HttpClient httpClient = new HttpClient.Builder()
                .setUrl("https://api.example/api/open/findPassword/")
                .create();
        httpClient.requestGet(map, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(s, BaseResponse.class);
                // 200 closes the screen, 4007 and 4005 map to local messages for a missing account
                // and a wrong or invalid code, and any other code shows the server's message.
                if (response.getCode() == 200) {
                    ToastUtil.showToast(mContext, getString(R.string.set_password_success));
                    finish();
                } else if(response.getCode() == 4007){
                    ToastUtil.showToast(mContext, getString(R.string.account_not_exist));
                } else if(response.getCode() == 4005){
                    ToastUtil.showToast(mContext, getString(R.string.verification_code_is_not_correct_or_invalid));
                } else {
                    ToastUtil.showToast(mContext, response.getMessage());
                }
            }

            @Override
            public void onFailure(String s) {
                dismissDialog();
                ToastUtil.showToast(mContext, R
                        .string.network_connection_hint);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the countdown from reposting itself and touching
        // the button after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 处理验证码倒计时的Handler
     */
    @Override
    public boolean handleMessage(Message msg) {
        // msg.what holds the seconds left; for example with 3 the button shows 3, then 2, then 1 a
        // second apart, and the 0 message a second later restores its text and makes it clickable
        // again.
        int what = msg.what;
        if (what > 0) {
            mBtnGetCode.setText(getString(R.string.reacquire_after, what));
            what--;
            mHandler.sendEmptyMessageDelayed(what, 1000);
        } else {
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setText(R.string.get_auth_code);
        }
        // Returning false lets the Handler's own handleMessage run as well, which for a plain
        // Handler does nothing.
        return false;
    }
}
