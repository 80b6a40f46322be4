/*
 * Collects a written feedback message plus optional images and one log file, and uploads them as a
 * multipart form. Taps start one of three pickers with request codes 1 (system gallery, after a
 * storage permission check), 3 (ChooseImageActivity) and 2 (ChooseFileActivity). onActivityResult
 * adds compressed images to mImgPaths or stores the chosen file path in mFilePath. showImage
 * redraws the thumbnail row from mImgPaths, and long-press deletion edits that list. feedback()
 * reads both when the commit button is tapped and finishes the screen when the server answers with
 * code 200.
 */
package com.syriria.nl100.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.BaseResponse;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.DateUtil;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PermissionUtils;
import com.syriria.nl100.utils.PictureUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvAddFile;
    private ImageView idIvFeeIco, idIvAppIco, idIvLogFile;
    /**
     * The single chosen log file; a new pick replaces it.
     */
    private String mFilePath;
    private List<String> mLogPath;
    private EditText mEtContent;
    /**
     * Paths of compressed images in pick order; their indices are the positions thumbnails use for
     * deletion.
     */
    private List<String> mImgPaths;
    private TextView mTvTextName;
    private TextView mTvTextTime;
    private RelativeLayout mRlText;
    private LinearLayout mLlImage;
    /**
     * Created on the main thread in onCreate and used to run showImage 200 ms after a picked image
     * is recorded.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mHandler = new Handler();
        mLogPath = new ArrayList<>();
        initView();
    }

    private void initView() {
        if (mTitle.tvTitle != null) {
            mTitle.tvTitle.setText(R.string.feedback);
        }
        mEtContent = (EditText) findViewById(R.id.et_content_feedback);
        mRlText = (RelativeLayout) findViewById(R.id.rl_text_feedback);

        idIvFeeIco = (ImageView) findViewById(R.id.id_iv_fee_ico);
        idIvFeeIco.setOnClickListener(this);
        idIvAppIco = (ImageView) findViewById(R.id.id_iv_app_ico);
        idIvAppIco.setOnClickListener(this);
        idIvLogFile = (ImageView) findViewById(R.id.id_iv_log_file);
        idIvLogFile.setOnClickListener(this);
        mTvTextName = (TextView) findViewById(R.id.tv_text_name_feedback);
        mTvTextTime = (TextView) findViewById(R.id.tv_text_time_feedback);
        mLlImage = (LinearLayout) findViewById(R.id.ll_add_image_feedback);
        mRlText.setOnClickListener(this);
        mTvAddFile = (TextView) findViewById(R.id.tv_add_file);
        mTvAddFile.setOnClickListener(this);
        mImgPaths = new ArrayList<>();
        findViewById(R.id.iv_commit_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_fee_ico:
                //使用系统文件选择
                if (!PermissionUtils.checkStoragePermission(this)) {
                    return;
                }
                // Picks from internal image content, filtered to image types; the result returns
                // with request code 1.
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.id_iv_app_ico:
                startActivityForResult(new Intent(mContext, ChooseImageActivity.class), 3);
                break;
            // The log icon and the add-file text both open the same file chooser with request code
            // 2.
            case R.id.id_iv_log_file:
            case R.id.tv_add_file:
                Intent intent1 = new Intent(mContext, ChooseFileActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.iv_commit_feedback:
                feedback();
                break;
        }
    }

    private void feedback() {
        // The progress dialog is shown before validation, so the empty-content branch must dismiss
        // it before returning.
        showDialog();
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            dismissDialog();
            ToastUtil.showToast(this, getText(R.string.please_content_complaint).toString());
            return;
        }

        // Each text field becomes a text/plain part keyed by the server's form field name.
        Map<String, RequestBody> map = new HashMap<>();
        String text = "text/plain";
        map.put("operatingSystem", RequestBody.create(MediaType.parse(text), "Android"));
        map.put("softwareLanguage", RequestBody.create(MediaType.parse(text), AppFilePath.ROOT_LANGUAGE));
        map.put("clientVersion", RequestBody.create(MediaType.parse(text), CommUtils.getVersionName(mContext)));
        map.put("brand", RequestBody.create(MediaType.parse(text), "NL50"));
        map.put("problemDescription", RequestBody.create(MediaType.parse(text), content));
        map.put("feedbackWay", RequestBody.create(MediaType.parse(text), "1"));

        HttpClient httpClient = new HttpClient.Builder()
                .setUrl("http://feedback-service.example/api/open/feedback/")
                .create();

        // Only image files that still exist are attached, followed by the log file if one was
        // chosen, so a removed compressed file is left out without notice.
        List<File> files = new ArrayList<>();
        for (String imgPath : mImgPaths) {
            File file = new File(imgPath);
            if (file.exists()) {
                files.add(file);
            }
        }
        if (mFilePath != null) {
            File file1 = new File(mFilePath);
            if (file1.exists()) {
                files.add(file1);
            }
        }
        MultipartBody.Builder fileBuilder = new MultipartBody.Builder();
        fileBuilder.setType(MultipartBody.FORM);
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Commas in file names become hyphens, e.g. "a,b.png" is sent as "a-b.png". Every
                // file shares the field name "fileArray[]".
                String name = file.getName().replaceAll(",", "-");
                parts.add(MultipartBody.Part.createFormData("fileArray[]", name, fileBody));
            }
        }
        httpClient.requestUpload(map, parts);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String message) {
                dismissDialog();
                Gson gson = new Gson();
                // Code 200 counts as success and closes the screen; any other code shows the
                // server's message and keeps the input for another try.
                BaseResponse baseResponse = gson.fromJson(message, BaseResponse.class);
                if (baseResponse.getCode() == 200) {
                    mRlText.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, getString(R.string.feedback_success));
                    finish();
                } else {
                    ToastUtil.showToast(mContext, baseResponse.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                // A transport failure only dismisses the dialog and logs, so the typed text and
                // chosen files stay in place.
                LogUtil.e("FFF3", "message:" + message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The gallery image is compressed into the user-data directory, and the returned
            // copy's path is what the upload later reads.
            String s = PictureUtil.compressBitmapToFile(selectedImage, AppFilePath.PATH_SYRIRIA_USERDATA);
            mImgPaths.add(s);
            // The thumbnail row is rebuilt 200 ms later on the handler rather than inside this
            // callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImage();
                }
            }, 200);
        }
        //选择图片
        else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            // ChooseImageActivity returns the image's file path in the "path" extra, which is
            // compressed the same way as a gallery pick.
            String imgPath = data.getStringExtra("path");
            String s = PictureUtil.compressBitmapToFile(imgPath, AppFilePath.PATH_SYRIRIA_USERDATA);
            mImgPaths.add(s);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImage();
                }
            }, 200);
        }
        //选择文件
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // ChooseFileActivity returns a path; setFileText replaces any earlier choice.
            String path = data.getStringExtra("path");
            setFileText(path);
        }
    }

    /**
     * 设置文件选择框
     */
    private void setFileText(String datas) {
        // Shows the file row and hides the add-file text, so only one file can be shown at a time.
        mFilePath = datas;
        mRlText.setVisibility(View.VISIBLE);
        mTvAddFile.setVisibility(View.GONE);
        File file = new File(datas);
        String fileName = file.getName();
        mTvTextName.setText(fileName);
        // Expects names shaped like prefix_stamp.ext. For example, "log_12345.txt" splits to
        // "12345.txt", then to "12345", which DateUtil turns into the shown time. A name without
        // "_" has no strs[1] and throws.
        String[] strs = fileName.split("_");
        String text = strs[1];
        String[] strs1 = text.split("\\.");
        String time = strs1[0];
        String date = DateUtil.timeStamp2Date(time, null);
        mTvTextTime.setText(date);
    }

    private void showImage() {
        // Removes every thumbnail and rebuilds the row, so positions always match the current
        // mImgPaths.
        mLlImage.removeAllViews();
        for (int i = 0; i < mImgPaths.size(); i++) {
            // Empty paths get no thumbnail but still hold their index, so captured positions stay
            // aligned with the list.
            if (!TextUtils.isEmpty(mImgPaths.get(i))) {
                ImageView imageView = new ImageView(mContext);
                // Fixed 200 by 140 pixel thumbnails with a 20 pixel end margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 140);
                params.setMarginEnd(20);
                imageView.setLayoutParams(params);
                mLlImage.addView(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(new File(mImgPaths.get(i))).into(imageView);
                // Captures this thumbnail's index into mImgPaths for the delete confirmation.
                final int position = i;
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.show();
                        dialog.setHintText(getString(R.string.whether_delete));
                        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing and redrawing renumbers the rest; deleting index 0 of
                                // three moves the others to 0 and 1.
                                mImgPaths.remove(position);
                                showImage();
                                dialog.dismiss();
                            }
                        });
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled, and only its first permission and result are read; a
        // denial shows the refusal tip.
        if (requestCode == 1000) {
            LogUtil.dt("dong", "permissions[0]: " + permissions[0] + " grantResults[0]: " + grantResults[0]);
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToast(this, R.string.permission_refuse_tip2);
            }
        }
    }
}
