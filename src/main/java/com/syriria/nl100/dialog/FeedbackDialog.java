/*
 * A dialog that sends a typed problem description together with one recorded file to a feedback
 * endpoint as a multipart upload. send builds text form fields from the edit text, stored
 * preferences, app resources and ProtocolActivity.sVin, attaches the file named in the
 * constructor, and reports the server's answer with a toast. The dismiss override deletes that
 * file, so both cancelling and a successful send remove it, while a failed send leaves the dialog
 * and the file in place.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.ProtocolActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackDialog extends Dialog implements View.OnClickListener{

    private EditText mEt;

    private Context mContext;

    private String fileName;

    public FeedbackDialog(Context context, String voice) {
        super(context, R.style.customDialog);
        // The content view is set in the constructor, so the views exist as soon as the dialog is
        // created rather than on first show.
        setContentView(R.layout.dialog_feedback);
        initView();
        mContext = context;
        // Path of the file attached on send and deleted on dismiss.
        fileName = voice;
    }

    private void initView() {
        mEt = (EditText) findViewById(R.id.et_feedback);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                send();
                break;
        }
    }

    private void send() {
        String content = mEt.getText().toString();

        HttpClient client = new HttpClient.Builder()
                .setUrl("https://feedback.example/api/open/feedback/")
                .create();

        Map<String, RequestBody> map = new HashMap<>();
        map.put("problemDescription", RequestBody.create(MediaType.parse("text/plain"), content));
        map.put("brand", RequestBody.create(MediaType.parse("text/plain"), mContext.getResources().getString(R.string.unknown)));
        // Falls back to the unknown string when no account is stored.
        if (TextUtils.isEmpty(PreferencesUtil.getAccountPreferences(mContext))) {
            map.put("email", RequestBody.create(MediaType.parse("text/plain"), mContext.getResources().getString(R.string.unknown)));
        } else {
            map.put("email", RequestBody.create(MediaType.parse("text/plain"), PreferencesUtil.getAccountPreferences(mContext)));
        }
        map.put("serialNumber", RequestBody.create(MediaType.parse("text/plain"), mContext.getResources().getString(R.string.app_name)));
        map.put("clientVersion", RequestBody.create(MediaType.parse("text/plain"), CommUtils.getVersionName(mContext)));
        map.put("softwareLanguage", RequestBody.create(MediaType.parse("text/plain"), AppFilePath.ROOT_LANGUAGE));
        map.put("operatingSystem", RequestBody.create(MediaType.parse("text/plain"), "Android"));
        map.put("feedbackWay", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("vinCode", RequestBody.create(MediaType.parse("text/plain"), ProtocolActivity.sVin));

        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(fileName);
        // The body reads the file from disk when the request is written, so the file must still
        // exist at that point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Commas in the file name become hyphens, so "a,b" is sent as "a-b", under the form field
        // fileArray[].
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileArray[]", file.getName().replaceAll(",", "-"), requestFile);

        parts.add(body);

        client.requestUpload(map, parts);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponse bean = new Gson().fromJson(response, BaseResponse.class);
                // Code 200 in the parsed body means accepted: a success toast, then dismiss, which
                // deletes the file. Any other code shows the server's message and keeps the dialog
                // open.
                if (bean.getCode() == 200) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.feedback_success));
                    dismiss();
                } else {
                    ToastUtil.showToast(mContext, bean.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure only shows a network hint; the file and the typed text stay
                // for another try.
                ToastUtil.showToast(mContext, R.string.network_connection_hint);
            }
        });
    }

    @Override
    public void dismiss() {
        // Deletes only when the file is present, so a second dismiss or a missing file simply
        // skips the delete.
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        super.dismiss();
    }
}
