/*
 * Shows the installed version, asks the server for the latest release, and compares the two to
 * decide whether the update button is offered. onCreate calls initView, initVersion and
 * checkUpdate in that order, because checkUpdate's callback writes into the views that initView
 * finds and compares against mAppVersionName, which initVersion sets. Tapping the button hands an
 * external link to whatever app handles ACTION_VIEW. The inner DownloadListener drives the
 * progress ring and passes a finished file to installApk. onDestroy pauses all FileDownloader
 * tasks.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.UpdateResponse;
import com.syriria.nl100.utils.ToastUtil;
import com.syriria.nl100.utils.UpdateHelper;
import com.syriria.nl100.view.RoundProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCurrentVersion;
    private TextView mTvUpdateVersion;
    private RoundProgressBar mPb;
    private TextView mTvState;
    private TextView mTvStartUpdate;
    /**
     * Set in checkUpdate's success callback from the host prefix plus the path the server returns.
     */
    private String mUrl;
    private LinearLayout mLl;
    private LinearLayout mId_ll_bg;
    private TextView idTvVersionName;
    /**
     * Installed versionName from the package manager. It stays null if the lookup throws, and is
     * then shown as "Vnull".
     */
    private String mAppVersionName;
    private TextView llLatestVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();
        initVersion();
        checkUpdate();
    }

    private void initView() {
        mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        mTvUpdateVersion = (TextView) findViewById(R.id.tv_update_version);
        llLatestVersion = (TextView) findViewById(R.id.ll_latest_version);
        mPb = (RoundProgressBar) findViewById(R.id.pb_update_activity);
        mPb.setVisibility(View.GONE);
        mId_ll_bg = findViewById(R.id.id_ll_bg);
        mTvState = (TextView) findViewById(R.id.tv_state_update_activity);
        mLl = findViewById(R.id.ll_update);
        idTvVersionName = findViewById(R.id.id_tv_version_name);
        mTvStartUpdate = (TextView) findViewById(R.id.iv_update);
        mTvStartUpdate.setOnClickListener(this);
        mId_ll_bg.setBackgroundResource(R.mipmap.before_updating);
    }

    /**
     * 初始化版本信息
     */
    private void initVersion() {
        try {
            // Flags of 0 are enough here, because only versionName is read from the result.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            mAppVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvCurrentVersion.setText("V" + mAppVersionName);
    }

    /**
     * 检查升级
     */
    public void checkUpdate() {
        mTvState.setText(R.string.checking);
        HttpClient client = new HttpClient.Builder()
                .setUrl(SdkConstants.URL_CHECK_UPDATE)
                .create();
        Map<String, String> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        client.requestGet(map, FlApplication.sToken);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                UpdateResponse updateResponse = gson.fromJson(response, UpdateResponse.class);
                // Only code 200 is treated as a usable answer. Any other code shows the no-update
                // text and toasts the server's message.
                if (updateResponse.getCode() == 200) {
                    String versions = updateResponse.getData().getApp().getVersions();
                    mUrl = "http://files.vendor.example/" + updateResponse.getData().getApp().getPath();
                    //判断后台的app版本和当前app版本号
                    int i = UpdateHelper.compareVersion(versions, mAppVersionName);
                    mTvUpdateVersion.setText("V" + versions);
                    if (i > 0) {
                        //表示需要更新  mAppVersionName     app当前的版本   Versions 后台app最新版本
                        String language = AppFilePath.ROOT_LANGUAGE;
                        // The language setting picks the description. CN or TW show the Chinese
                        // text and enable the button. Any other value shows the English text and
                        // leaves the button's text and enabled state as they were.
                        if ("CN".equals(language) || "TW".equals(language)) {
                            //中文状态
                            mTvState.setText(updateResponse.getData().getApp().getUpgradeDesc());
                            mTvStartUpdate.setText(R.string.update_immediately);
                            mTvStartUpdate.setEnabled(true);
                        } else {
                            //英文状态
                            mTvState.setText(updateResponse.getData().getApp().getUpgradeDescEn());
                        }
                        // The update panel is revealed in both language cases whenever a newer
                        // version exists.
                        mLl.setVisibility(View.VISIBLE);
                    } else {
                        //表示不需要更新
                        mTvStartUpdate.setText(R.string.latest_version);
                        mTvStartUpdate.setEnabled(false);
                        mTvState.setText(R.string.no_need_update);
                    }
                } else {
                    mTvState.setText(R.string.no_need_update);
                    ToastUtil.showToast(FlApplication.sInstance, updateResponse.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                // A network failure is shown with the same no-update text, and the button is left
                // unchanged.
                mTvState.setText(R.string.no_need_update);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //开始更新
        if (id == R.id.iv_update) {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // VIEW intent. The catch keeps that from crashing the screen.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri
                        .parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.nexzgroup.nexzscan");
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Pausing before super stops running downloads from calling back into the views of a
        // screen that is going away.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }

    /**
     * 下载监听
     */
    class DownloadListener extends FileDownloadListener {

        /**
         * warn, pending and paused do nothing. progress turns bytes into a percentage through a
         * double division, e.g. 512 of 2048 bytes gives 0.25, times 100 is 25.
         */
        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        //下载中
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            //更新进度条
            mPb.setProgress((int) (((double) soFarBytes / totalBytes) * 100));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        //下载完毕
        @Override
        protected void completed(BaseDownloadTask task) {
            //安装下载好的apk
            installApk(task.getTargetFilePath());
            // After the installer is launched, the screen goes back to its resting state: the
            // label says latest, the original background returns and the ring is hidden.
            idTvVersionName.setText(R.string.latest_version);
            mId_ll_bg.setBackgroundResource(R.mipmap.before_updating);
            mPb.setVisibility(View.GONE);
        }

        //下载失败
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // On failure the panel and the enabled button are shown again so the user can start
            // another attempt.
            ToastUtil.showToast(mContext, R.string.download_fail);
            //可以重新下载
            mLl.setVisibility(View.VISIBLE);
            mTvStartUpdate.setText(R.string.update_immediately);
            mTvStartUpdate.setEnabled(true);
        }
    }

    /**
     * 安装apk
     *
     * @param path 文件路径
     */
    private void installApk(String path) {
        // Builds an install intent for the downloaded package file.
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            String authority = "com.nexzgroup.nexzscan.fileprovider";
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this, authority, file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before API 24 a plain file URI is accepted.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

}
