/*
 * Checks the server for a newer app version and prompts the user to upgrade. init must be called
 * first with the Application, because it sets the shared context and reads the installed version
 * name that every check compares against. checkUpdate sends a GET request. A 200 code compares the
 * server version with the installed one and either shows the upgrade dialog or, for a manual
 * check, a toast. A 402 code clears the saved token and sends the user to login. The download path
 * from the last 200 response is kept in a static field, which downloadUpdate reads.
 */
package com.syriria.nl100.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.LoginActivity;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.dialog.CustomDialog2;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.UpdateResponse;
import com.syriria.nl100.service.UpdateService;

import java.util.HashMap;
import java.util.Map;

/**
 * app版本更新 工具类
 * <p>
 * 1 需要在 application 中初始化： UpdateHelper.init(FlApplication.sInstance);
 */
public class UpdateHelper {

    /**
     * Application context set by init and used for the request language and the package lookup.
     */
    private static Context sContext;

    /**
     * Download address built from the last successful check; null until a 200 response arrives.
     */
    private static String sUrl;
    /**
     * Installed version name from the package info; stays null if the lookup in initVersion fails.
     */
    private static String sAppVersionName;

    public static void init(Application context) {
        sContext = context;

        initVersion();
    }

    /**
     * @param isManual false : 自动检查
     *                 true : 手动点击 版本更新： 如果是最新版本 或者 获取失败 Toast提示
     */
    public static void checkUpdate(final Activity activity, final boolean isManual) {
        final String language = LanguageHelper.getSysLanguage(sContext);
        HttpClient client = new HttpClient.Builder().setUrl(SdkConstants.URL_CHECK_UPDATE).create();
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", "NexzScan2");
        client.requestGet2(map,FlApplication.sToken,language);
        client.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                final UpdateResponse bean = new Gson().fromJson(result, UpdateResponse.class);
                // Only codes 200 and 402 are handled; any other code does nothing, even for a
                // manual check.
                if (bean.getCode() == 200) {
                    String newVersion = bean.getData().getApp().getVersions();
                    sUrl = "http://erp.company.example/" + bean.getData().getApp().getPath();
                    // Positive means the server version is newer; for example "1.3" against
                    // "1.2.9" gives 1.
                    int result1 = compareVersion(newVersion, sAppVersionName);
                    // When the server version is equal or older, manual checks show a toast and
                    // automatic checks stay silent; a newer version shows the dialog in both
                    // cases.
                    if (isManual && result1 <= 0) {
                        ToastUtil.showToast(activity, R.string.is_latest_version);
                    } else if (result1 > 0) {
                        showNewVersionDialog(activity, newVersion);
                    }
                } else if ((bean.getCode() == 402) ) {
                    // The token is cleared both in storage and in memory before the dialog
                    // appears, so the login screen starts with no session.
                    CommCache.saveToken(activity,"");
                    FlApplication.sToken = "";
                    final CustomDialog dialog = new CustomDialog(activity);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            activity.finish();
                            LoginActivity.actStart(activity);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures are shown only for manual checks, using the application context so the
                // toast needs no live activity.
                if (isManual) {
                    ToastUtil.showToast(FlApplication.sInstance, error);
                }
            }
        });
    }

    /**
     * 弹出对话消息
     *
     * @param newVersion
     */
    private static void showNewVersionDialog(final Context context, final String newVersion) {
        // The caller must pass an Activity. The finishing/destroyed check stops a late network
        // response from showing a dialog on a window that is going away.
        final Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final CustomDialog2 dialog = new CustomDialog2(context);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps cannot close the dialog; only the buttons act on it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setTitleName2(R.string.prompt);
        dialog.setHintText2(R.string.new_version_found, "V" + newVersion + ",", R.string.whether_to_upgrade, "?");
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons store the current time in seconds through PreferencesUtil before
                // doing anything else.
                int yearChek = (int) (System.currentTimeMillis() / 1000);
                PreferencesUtil.setAppUpdateChek(context, yearChek);
                // Cancel only toggles the text between the upgrade question and the cancel notice,
                // and the dialog stays open either way.
                if (dialog.hintTv.getText().toString().equals(context.getString(R.string.if_cancel_gradle))) {
                    dialog.setHintText2(R.string.new_version_found, "V" + newVersion + ",", R.string.whether_to_upgrade, "?");
                } else {
                    dialog.setHintText3(R.string.if_cancel_gradle);
                }
            }
        });
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int yearChek = (int) (System.currentTimeMillis() / 1000);
                PreferencesUtil.setAppUpdateChek(context, yearChek);
                // While the cancel notice is shown, OK just closes the dialog. Otherwise it opens
                // a store page through a VIEW intent, and any failure there, such as no app to
                // handle it, is only logged.
                if (dialog.hintTv.getText().toString().equals(context.getString(R.string.if_cancel_gradle))) {
                    dialog.dismiss();
                } else {
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        mIntent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.nexzgroup.nexzscan"));
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 比较版本
     */
    public static int compareVersion(String left, String right) {
        // Example: "2.3.15" against "2.3" compares 15 with 0 in the last part, so left is newer.
        int[] l = verName2parts(left);
        int[] r = verName2parts(right);
        for (int i = 0; i < 3; i++) {
            if (l[i] != r[i]) {
                return Integer.compare(l[i], r[i]);
            }
        }
        return 0;
    }

    /**
     * Missing parts stay 0. One non-numeric part makes the whole result {0,0,0}, so "1.2-beta"
     * compares as equal to "0".
     */
    private static int[] verName2parts(String versionName) {
        // Same rules as verName2verCode, but the parts are kept apart.
        int[] v = new int[3];
        try {
            String[] s = versionName.split("\\.");
            for (int i = 0; i < 3 && i < s.length; i++) {
                v[i] = Integer.parseInt(s[i]);
            }
        } catch (NumberFormatException e) {
            return new int[3];
        }
        return v;
    }

    /**
     * Packs the first three parts as major*10000 + minor*1000 + patch; for example "2.3.15" gives
     * 23015, and an unparsable name gives 0.
     */
    private static int verName2verCode(String versionName) {
        try {
            String[] s = versionName.split("\\.");
            int[] v = new int[3];
            int len = s.length;
            for (int i = 0; i < 3; i++) {
                if (i >= len) {
                    v[i] = 0;
                } else {
                    v[i] = Integer.parseInt(s[i]);
                }
            }
            return v[0] * 10000 + v[1] * 1000 + v[2];
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 下载app
     */
    private static void downloadUpdate(Context context) {
        // Hands the stored URL to UpdateService as the "url" extra, and shows a failure toast when
        // no check has set it yet.
        if (!TextUtils.isEmpty(sUrl)) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("url", sUrl);
            context.startService(intent);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.download_fail));
        }
    }

    private static void initVersion() {
        try {
            PackageManager pm = sContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(sContext.getPackageName(), 0);
            // If the lookup throws, the error is only logged and sAppVersionName keeps its
            // previous value.
            sAppVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void setAbnormalUp() {

    }
}
