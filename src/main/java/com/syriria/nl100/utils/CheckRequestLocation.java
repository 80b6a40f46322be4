/*
 * Checks that GPS is switched on and that the location permission is granted, and otherwise shows
 * a dialog guiding the user to fix it. mCheckRequestLocation returns true only when both
 * conditions hold. Its dialogs act later through button callbacks, either opening the location
 * settings or requesting the permission. JumpAppSetting opens the app's system details page.
 */
package com.syriria.nl100.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.dialog.CustomDialog;

/**
 * 开启GPS返回工具类
 */
public class CheckRequestLocation {

    /**
     * 是否开启了GPS并已获得定位权限
     * @param context
     * @return
     */
    public static boolean mCheckRequestLocation(final Activity context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so having only network location enabled still counts
        // as off.
        boolean isOpenLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(!isOpenLocation) {
            final CustomDialog dialog = new CustomDialog(context);
            // The dialog is shown before its text and buttons are set. The false return that
            // follows does not wait for the user.
            dialog.show();
            dialog.setHintText(context.getString(R.string.location_toast2));

            dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The settings screen reports back to the calling activity's onActivityResult
                    // with request code 1315, where the check can be run again.
                    context.startActivityForResult(intent,1315); // 设置完成后返回到原来的界面
                }
            });

            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            FlApplication.sInstance.addDialog(dialog);
            // The method returns false at once. The outcome of the dialog arrives later through
            // its callbacks.
            return false;
        } else {
            // Permission is checked only after GPS is found enabled, so a device with GPS off
            // always gets the GPS dialog first.
            if (PermissionUtils.hasPermission(context,PermissionUtils.LOCATION)) {
                return true;
            } else {
                final CustomDialog dialog = new CustomDialog(context);
                dialog.show();
                dialog.setHintText(context.getString(R.string.location_toast2));

                dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // The permission request is passed to PermissionUtils. Its result comes
                        // back to the activity, not to this method.
                        PermissionUtils.CheckLocationPermission(context);
                    }
                });

                dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                FlApplication.sInstance.addDialog(dialog);
                return false;
            }
        }
    }

    /**
     * 跳转到应用设置页面
     */
    public static void JumpAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            // If no activity can open the settings page, the exception is printed and ignored.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
