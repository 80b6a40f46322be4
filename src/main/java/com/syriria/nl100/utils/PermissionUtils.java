package com.syriria.nl100.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {
    public static final String BLUETOOTH = Manifest.permission.BLUETOOTH;
    public static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * 顺序与 SplashActivity 的结果处理一致：下标 1 为存储，下标 3 为定位
     */
    public static final String[] STORAGEAndLOCATION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 请求蓝牙相关权限（Android 12 起为 SCAN/CONNECT/ADVERTISE）与定位权限
     */
    public static void CheckBlePermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
        } else {
            permissions.add(BLUETOOTH);
        }
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermission(activity, missing.toArray(new String[0]), 1006);
        }
    }

    /**
     * 已有定位权限返回 true，否则请求（请求码 1003）并返回 false
     */
    public static boolean CheckLocationPermission(Activity activity) {
        if (hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(activity, LOCATION)) {
            return true;
        }
        requestPermission(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, LOCATION}, 1003);
        return false;
    }

    /**
     * 已有存储与定位权限返回 true，否则一起请求（请求码 1100）并返回 false
     */
    public static boolean checkStoragePermission(Activity activity) {
        for (String permission : STORAGEAndLOCATION) {
            if (!hasPermission(activity, permission)) {
                requestPermission(activity, STORAGEAndLOCATION, 1100);
                return false;
            }
        }
        return true;
    }
}
