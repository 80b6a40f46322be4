/*
 * Shows and edits the signed-in user's profile. initData takes the cached profile from
 * FlApplication, shows a loading dialog and fetches the profile from the server. On code 200 the
 * result replaces the cache and fills the form through setData. The edit button toggles on mFlag1:
 * the first tap enables all eleven fields and relabels the button to save. The next tap posts the
 * fields as JSON and, on success, stores them locally and locks the form again. The handler closes
 * this screen and opens login for every message it receives.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.HttpService;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.net.response.SoftResponse;
import com.syriria.nl100.net.response.UserInfoResponse;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_email;
    private EditText et_nicheng;
    private EditText et_commpay;
    private EditText et_address;
    private EditText et_car_pinpai;
    private EditText et_car_info;
    private EditText et_country;
    private EditText et_car_xing;
    private EditText et_pailiang;
    private EditText et_car_haopai;
    private TextView iv_user_editor;
    /**
     * False while the fields are locked and true after the edit tap. onClick reads it to choose
     * between enabling the fields and saving. Only a successful save sets it back to false, so a
     * failed save stays in edit mode.
     */
    private boolean mFlag1;
    private HttpService mService;
    private Call<ResponseBody> call;
    private CustomDialog dialog;
    private String message;
    private SoftResponse responses;
    /**
     * Profile currently backing the form. It starts as the local cache and is replaced by server
     * data or by the bean just saved.
     */
    private UserInfoResponse.DataBean mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userinfo);
        initView();
        initData();
    }

    private void initData() {
        // The cached profile is held, but the form is only filled once the fetch succeeds.
        mUser = FlApplication.sInstance.getUserInfo();
        showDialog();
        getData();
    }

    private void getData() {
        // The map stays empty, so the request sends no parameters besides the token.
        HashMap<String, String> map = new HashMap<>();

        HttpClient client = new HttpClient.Builder()
                .setUrl(SdkConstants.URL_CUSTOMER_INFORMATION)
                .create();
        client.requestPost(map, FlApplication.sToken);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                LogUtil.e(response);
                Gson gson = new Gson();
                UserInfoResponse userInfoResponse = gson.fromJson(response, UserInfoResponse.class);
                // With any code other than 200, the dialog closes and the form keeps whatever it
                // shows, while mUser stays the cached value.
                if (userInfoResponse.getCode() == 200) {
                    UserInfoResponse.DataBean data = userInfoResponse.getData();
                    //把当前账号的用户信息保存在本地
                    FlApplication.sInstance.setUserInfo(data);
                    // mUser must be assigned before setData, which reads only mUser.
                    mUser = data;
                    setData();
                }
            }

            @Override
            public void onFailure(String e) {
                dismissDialog();
                ToastUtil.showToast(mContext, R.string.network_connection_hint);
            }
        });
    }

    private void setData() {
        String name = mUser.getName();
        String email = mUser.getEmail();
        String company = mUser.getCompany();
        String country = mUser.getCountry();
        String mobile = mUser.getMobile();
        String address = mUser.getAddress();
        String vincode = mUser.getVincode();
        String brand = mUser.getBrand();
        String cartype = mUser.getCartype();
        String displacement = mUser.getDisplacement();
        String carnuber = mUser.getCarnuber();
        // Null or empty values leave a field's current text untouched. The name field also
        // requires a non-empty token.
        if(!TextUtils.isEmpty(FlApplication.sToken) && !TextUtils.isEmpty(name)) {
            et_nicheng.setText(name);
        }
        if(!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        }
        if(!TextUtils.isEmpty(company)) {
            et_commpay.setText(company);
        }
        if(!TextUtils.isEmpty(country)) {
            et_country.setText(country);
        }
        if(!TextUtils.isEmpty(mobile)) {
            et_phone.setText(mobile);
        }
        if(!TextUtils.isEmpty(address)) {
            et_address.setText(address);
        }
        // The field mapping does not follow the names: vincode goes to et_car_info, brand to
        // et_car_pinpai, cartype to et_car_xing and displacement to et_pailiang. saveData reverses
        // the same mapping.
        if(!TextUtils.isEmpty(vincode)) {
            et_car_info.setText(vincode);
        }
        if(!TextUtils.isEmpty(brand)) {
            et_car_pinpai.setText(brand);
        }
        if(!TextUtils.isEmpty(cartype)) {
            et_car_xing.setText(cartype);
        }
        if(!TextUtils.isEmpty(displacement)) {
            et_pailiang.setText(displacement);
        }
        if(!TextUtils.isEmpty(carnuber)) {
            et_car_haopai.setText(carnuber);
        }
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.user_info);

        et_phone = findViewById(R.id.et_phone);
        et_email = findViewById(R.id.et_email);
        et_nicheng = findViewById(R.id.et_nicheng);
        et_commpay = findViewById(R.id.et_commpay);
        et_address = findViewById(R.id.et_address);
        et_car_pinpai = findViewById(R.id.et_car_pinpai);
        et_car_info = findViewById(R.id.et_car_info);
        et_country = findViewById(R.id.et_country);
        et_car_xing = findViewById(R.id.et_car_xing);
        et_pailiang = findViewById(R.id.et_pailiang);
        et_car_haopai = findViewById(R.id.et_car_haopai);
        iv_user_editor = findViewById(R.id.iv_user_editor);
        iv_user_editor.setOnClickListener(this);

    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so messages
     * are handled on the thread that created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //到登录页面
            finish();
            LoginActivity.actStart(UserInfoActivity.this);
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_user_editor) {
            if (mFlag1) {
                //保存用户信息
                saveData();
            } else {
                // Entering edit mode. A new field must be enabled here, disabled again after a
                // save, and mapped in both setData and saveData.
                iv_user_editor.setText(getText(R.string.save));
                et_phone.setEnabled(true);
                et_email.setEnabled(true);
                et_nicheng.setEnabled(true);
                et_commpay.setEnabled(true);
                et_address.setEnabled(true);
                et_car_pinpai.setEnabled(true);
                et_car_info.setEnabled(true);
                et_country.setEnabled(true);
                et_car_xing.setEnabled(true);
                et_pailiang.setEnabled(true);
                et_car_haopai.setEnabled(true);

                mFlag1 = true;
            }
        }
    }

    private void saveData() {
        showDialog();
        //把输入框中的数据设置给用户信息
        UserInfoResponse.DataBean bean = new UserInfoResponse.DataBean();
        bean.setName(et_nicheng.getText().toString());
        bean.setEmail(et_email.getText().toString());
        bean.setCompany(et_commpay.getText().toString());
        bean.setCountry(et_country.getText().toString());
        bean.setMobile(et_phone.getText().toString());
        bean.setAddress(et_address.getText().toString());
        bean.setVincode(et_car_info.getText().toString());
        bean.setBrand(et_car_pinpai.getText().toString());
        bean.setCartype(et_car_xing.getText().toString());
        bean.setDisplacement(et_pailiang.getText().toString());
        bean.setCarnuber(et_car_haopai.getText().toString());
        bean.setBirthday("");

        String absolute = AppFilePath.getPath(0);
        Gson gson = new Gson();
        // Gson serializes the bean into the JSON body posted below.
        String json = gson.toJson(bean);

        HttpClient client = new HttpClient.Builder()
                .setUrl(SdkConstants.URL_MODIFY_USERINFO)
                .create();
        client.requestPost(json);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {

                dismissDialog();
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                // On code 200 the bean becomes both mUser and the app-level cache, then the fields
                // lock. Other codes only close the dialog and keep edit mode so the user can try
                // again.
                if (baseResponse.getCode() == 200) {
                    mUser = bean;
                    FlApplication.sInstance.setUserInfo(bean);
                    //保存成功后把输入框文本设置为不可编辑状态
                    iv_user_editor.setText(getText(R.string.modify));
                    et_phone.setEnabled(false);
                    et_email.setEnabled(false);
                    et_nicheng.setEnabled(false);
                    et_commpay.setEnabled(false);
                    et_address.setEnabled(false);
                    et_car_pinpai.setEnabled(false);
                    et_car_info.setEnabled(false);
                    et_country.setEnabled(false);
                    et_car_xing.setEnabled(false);
                    et_pailiang.setEnabled(false);
                    et_car_haopai.setEnabled(false);
                    mFlag1 = false;
                }
            }

            @Override
            public void onFailure(String e) {
                // A network failure keeps the entered text and edit mode, and shows a connection
                // hint.
                dismissDialog();
                ToastUtil.showToast(mContext, R.string.network_connection_hint);
            }
        });
    }

}
