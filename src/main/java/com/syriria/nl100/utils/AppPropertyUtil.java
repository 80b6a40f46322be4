/*
 * Reports facts about the installed app and the device: package version and label, external
 * storage totals, screen size and tablet class, and the APK path. Version helpers go through
 * getPackageInfo, and the two storage methods share the static mount state and StatFs fields.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.syriria.nl100.R;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class AppPropertyUtil {

    /**
     * The storage state is read once, when the class initializes. Both size methods compare
     * against this stored value rather than querying the state again on each call.
     */
    private static String sdcard = Environment.getExternalStorageState();
    private static String state = Environment.MEDIA_MOUNTED;
    /**
     * This field is shared by both size methods, and each call replaces it with a fresh StatFs.
     */
    private static StatFs statFs;

    /**
     * 获取应用信息PackageInfo
     * @param context
     * @return
     */
    private static PackageInfo getPackageInfo(Context context) {
        // If the lookup throws, the method logs the error and returns null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.et("VersionInfo", "Exception");
        }
        return packageInfo;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = getPackageInfo(context).versionName;
        // A null or empty version name is turned into "".
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        return "";
    }

    /**
     * 获取版本代码
     */
    public static int getVersionCode(Context context) {
        int versionCode = getPackageInfo(context).versionCode;
        return versionCode;
    }

    /**
     * 获取应用名称
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The label is cast to String. If the name lookup failed, applicationInfo is still null
        // when it is passed here.
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 获取外部存储总大小
     * @param context
     * @return
     */
    public static String getTotalSize(Context context) {
        if (sdcard.equals(state)) {
            statFs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            // The cast to long happens before multiplying, so the block count times the block size
            // cannot overflow an int. The units are decimal. For example, 1,000,000 blocks × 4096
            // bytes = 4,096,000,000 bytes, which divided twice by 1000 gives 4096 MB, and 4096 ≥
            // 1000 yields "4.096GB".
            long total = (((long) statFs.getBlockCount() * statFs.getBlockSize()) / 1000 / 1000);
            return total >= 1000 ? String.valueOf(total / 1000.0) + "GB"
                    : String.valueOf(total) + "MB";
        } else {
            // When storage is not mounted, a localized message is returned instead of a size.
            return context.getString(R.string.sd_state);
        }
    }

    /**
     * 获取外部存储可用大小
     * @param context
     * @return
     */
    public static String getAvailableSize(Context context) {
        if (sdcard.equals(state)) {
            statFs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long available = (((long) statFs.getBlockSize() * statFs
                    .getAvailableBlocks()) / 1000 / 1000);
            // The same rule as the total size applies. For example, 800 MB available gives
            // "800MB", and 1500 gives "1.5GB".
            return available >= 1000 ? String.valueOf(available / 1000.0)
                    + "GB" : String.valueOf(available) + "MB";
        } else {
            return context.getString(R.string.sd_state);
        }
    }

    /**
     * 获取默认显示屏
     */
    private static Display getWindowManager(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * 获取当前屏幕的高度
     * @return
     */
    public static int getPropertyHeight(Context context) {
        // This is the height of the default display as reported by the WindowManager, in pixels.
        return getWindowManager(context).getHeight();
    }

    /**
     * 获取当前屏幕的宽度
     * @return
     */
    public static int getPropertyWidth(Context context) {
        return getWindowManager(context).getWidth();
    }

    public static boolean isPad(Context context) {
        // The size bits of screenLayout are masked out. A LARGE or XLARGE screen counts as a pad,
        // while SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取安装包路径
     * @param context
     * @return
     */
    public static String extract(Context context) {
        // sourceDir is the path of the installed APK. It is logged and then returned.
        final String abi = context.getApplicationContext().getApplicationInfo().sourceDir;
        LogUtil.d(abi);
        return abi;
    }
}
