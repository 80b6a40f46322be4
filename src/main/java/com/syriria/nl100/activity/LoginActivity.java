/*
 * Signs a user in: it prefills the account and password stored in preferences, checks that both
 * fields are non-empty, and posts them to the login endpoint. On a 200 reply it keeps the returned
 * token in FlApplication.sToken and in CommCache, saves the credentials to preferences, inserts an
 * Owner row into the user table inside a transaction, and closes. Other reply codes become toasts.
 * The eye icon toggles whether the password is shown, and the other buttons open registration or
 * password recovery. getSerial fetches the account's serial numbers, then opens MainActivity when
 * one has the expected product code and BindActivity otherwise.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.db.SQLiteOptionHelper;
import com.syriria.nl100.db.SQLiteTransaction;
import com.syriria.nl100.entity.Owner;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.LoginResponse;
import com.syriria.nl100.net.response.SerialResponse;
import com.syriria.nl100.utils.AppLanguageUtils;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEtAccount;
    private EditText mEtPassword;
    private ImageView mIvShowPsd;
    /**
     * Starts false, matching the masked password that initView sets, and is flipped together with
     * the icon's selected state.
     */
    private boolean mShowPsd;

    public static void actStart(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initData() {
        // Both fields are filled with whatever the last successful login saved, so after one login
        // they come back already filled.
        String account = PreferencesUtil.getAccountPreferences(this);
        String password = PreferencesUtil.getPassPreferences(this);
        mEtAccount.setText(account);
        mEtPassword.setText(password);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, PreferencesUtil.getLanguagePreferences(newBase)));
    }

    private void initView() {
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.tv_password);
        mIvShowPsd = findViewById(R.id.iv_show_password);
        mIvShowPsd.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_psd).setOnClickListener(this);
        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());
        mTitle.tvTitle.setText(R.string.login);
        mTitle.lin_bg.setBackgroundColor(this.getResources().getColor(R.color.bg_register_login));
        // Hides the title bar's device and tool icons, leaving only the title on this screen.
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
        switch (v.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.btn_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_show_password://显示隐藏密码
                // The icon is set from the inverse of the old flag before the flag flips, so both
                // end up with the same value.
                mIvShowPsd.setSelected(!mShowPsd);
                mShowPsd = !mShowPsd;
                if (mShowPsd) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_forget_psd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            default:

                break;
        }
    }

    private void login() {
        // Both values are trimmed, so leading or trailing spaces in the password are dropped
        // before it is sent and saved.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, R.string.please_enter_your_account_number);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.please_enter_password));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // clientType and status are sent as fixed values with every login.
        params.put("clientType", "app");
        params.put("status", "1");
        // The token argument passed to requestPost is null here, whereas getSerial passes
        // FlApplication.sToken.
        HttpClient client = new HttpClient.Builder()
                .setUrl(SdkConstants.URL_ACCOUNT_LOGIN)
                .create();
        //注册请求接口
        client.requestPost(params, null);
        //监听请求
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed into a LoginResponse; code 200 means success, and getData
                // carries the token.
                LoginResponse response = new Gson().fromJson(data, LoginResponse.class);
                if (response.getCode() == 200) {
                    FlApplication.sToken = response.getData();
                    PreferencesUtil.setAccountPreferences(LoginActivity.this, account);
                    PreferencesUtil.setPassPreferences(LoginActivity.this, password);
                    // The account and password are stored as an Owner, with the other fields null
                    // and the last one "1", inside a transaction run by
                    // SQLiteTransaction.startWork.
                    final SQLiteOptionHelper helper = new SQLiteOptionHelper(LoginActivity.this);
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    final Owner owner = new Owner(account, null, null, null, null, password, null, "1");
                    SQLiteTransaction.startWork(writableDatabase, new SQLiteTransaction.SQLiteTransactionTask() {
                        @Override
                        public void doTransaction(SQLiteDatabase db) throws Exception {
                            helper.insert(db, "user", owner);
                        }
                    });
                    // The token is also persisted through CommCache, then the screen closes and
                    // returns to the screen below it.
                    CommCache.saveToken(LoginActivity.this, FlApplication.sToken);
                    finish();
                } else if (response.getCode() == 4007) {
                    ToastUtil.showToast(LoginActivity.this, getString(R.string.account_is_not_exist));
                } else if (response.getCode() == 4008) {
                    ToastUtil.showToast(LoginActivity.this, getString(R.string.password_is_not_correct));
                } else {
                    ToastUtil.showToast(LoginActivity.this, response.getMessage());
                }

            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showToast(LoginActivity.this, R.string.network_connection_hint);
            }
        });
    }

    /**
     * Sends a GET with no parameters and the current token, then picks the next screen from the
     * returned serial list.
     */
    private void getSerial() {
        Map<String, String> params = new HashMap<>();
        HttpClient client = new HttpClient.Builder()
                .setUrl("http://erp.example/api/member/serialNumbers/")
                .create();
        //注册请求接口
        client.requestGet(params, FlApplication.sToken);
        //监听请求
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                SerialResponse response = new Gson().fromJson(data, SerialResponse.class);
                if (response.getCode() == 200) {
                    boolean hasProduct = false;
                    // An empty list skips the scan and leads to BindActivity.
                    if (response.getData().size() > 0) {
                        List<SerialResponse.DataBean> serialList = response.getData();
                        Iterator<SerialResponse.DataBean> iterator = serialList.iterator();
                        while (iterator.hasNext()) {
                            SerialResponse.DataBean dataBean = iterator.next();
                            // The scan stops at the first entry whose product code equals the
                            // constant. For example, codes [A, the constant, B] stop at the second
                            // entry.
                            if ("NL50".equals(dataBean.getProductCode())) {
                                hasProduct = true;//已绑定设备
                                break;
                            }
                        }
                    }
                    if (hasProduct) {
                        // Only the branch with a matching product saves the token before opening
                        // MainActivity; both branches then close this screen.
                        CommCache.saveToken(LoginActivity.this, FlApplication.sToken);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, BindActivity.class));
                    }
                    finish();
                } else {
                    ToastUtil.showToast(LoginActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showToast(LoginActivity.this, R.string.network_connection_hint);
            }
        });
    }

}
