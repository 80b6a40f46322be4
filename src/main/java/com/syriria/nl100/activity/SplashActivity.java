/*
 * Full-screen launch screen that opens MainActivity after a short delay and then finishes itself.
 * init creates a Handler, and jump posts runnable2 200 ms later. onDestroy removes the pending
 * callbacks so the jump cannot fire after the screen is gone. onRequestPermissionsResult handles
 * replies to storage, location and combined permission requests: it asks again, shows explanation
 * dialogs or sends the user to app settings, and calls init once the needed permissions are
 * granted.
 */
package com.syriria.nl100.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.syriria.nl100.R;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CheckRequestLocation;
import com.syriria.nl100.utils.PermissionUtils;
import com.syriria.nl100.utils.StateBarTranslucentUtils;

public class SplashActivity extends Activity {

    private static final int NEXT_PAGE_TIME_MILLS = 200;
    /**
     * Extra wait used only when runnable runs, which then posts runnable2.
     */
    private static final int NEXT_PAGE_TIME_MILLS2 = 1500;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        init();
        StateBarTranslucentUtils.setStateBarTranslucent(this);
    }

    /**
     * Explanation dialog. Refusing finishes the splash; authorising re-checks location permission
     * and calls init only when that check returns true.
     */
    private void getPermission() {
        //初始化
        final CustomDialog dialog = new CustomDialog(this);
        //显示
        dialog.show();
        //设置标题
        dialog.setTitleName(getString(R.string.check_permission_title));
        dialog.setHintText(getString(R.string.check_permission_tip));
        //设置按钮
        dialog.setLeftButton(R.string.refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.setRightButton(R.string.authorize_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (PermissionUtils.CheckLocationPermission(SplashActivity.this)) {
                    init();
                }
            }
        });

    }

    private void init() {
        mHandler = new Handler();
        jump();
    }

    /**
     * When run, waits a further 1500 ms before posting the MainActivity jump.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(runnable2, NEXT_PAGE_TIME_MILLS2);
        }
    };
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // For the combined request, grantResults is read index by index against
            // PermissionUtils.STORAGEAndLOCATION, so the request must have used that array in that
            // order.
            case 1100://多个权限
                if (grantResults.length > 0) {
                    boolean all = true;
                    boolean rationaleShown = false;
                    for (int i=0;i<grantResults.length;i++){
                        // all stays true only if every result is granted; a single denial makes it
                        // false for good.
                        all &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        if (grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                            // On API 23 and above, a denied permission with no rationale to show
                            // takes the settings or location path for its index; otherwise the
                            // explanation dialog is shown. Below API 23 the first test fails, so
                            // every denial takes the explanation path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGEAndLOCATION[i])) {
                                // Storage is at index 1: the dialog's OK opens app settings, and
                                // both buttons finish the splash.
                                if (i==1){//存储权限拒绝授权
                                    final CustomDialog dialog = new CustomDialog(SplashActivity.this);
                                    //显示
                                    dialog.show();
                                    dialog.setHintText(getString(R.string.storage_permission_refuse_tip));
                                    //设置按钮
                                    dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CheckRequestLocation.JumpAppSetting(SplashActivity.this);
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                }else if (i==3){//位置权限拒绝授权
                                    // Index 3 is handed to CheckRequestLocation instead of a
                                    // dialog here.
                                    CheckRequestLocation.mCheckRequestLocation(this);
                                }
                            } else if (!rationaleShown) {
                                // rationaleShown limits the explanation dialog to one per
                                // callback, even when several permissions are denied.
                                rationaleShown = true;
                                getPermission();
                            }
                        }
                    }
                    if (all) {
                        init();
                    }
                } else {
                    // An empty result array restarts the flow with the storage check.
                    PermissionUtils.checkStoragePermission(SplashActivity.this);
                }

                break;
            case 1003://定位权限
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Location is granted, so the flow moves on to the storage check.
                    PermissionUtils.checkStoragePermission(SplashActivity.this);
                } else {
                    PermissionUtils.CheckLocationPermission(this);
                }
                break;
            case 1000://读写权限
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    PermissionUtils.checkStoragePermission(SplashActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler is null only if init never ran.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(runnable2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Back is swallowed so the splash cannot be left before the jump.
     */
    @Override
    public void onBackPressed() {
        // 待加载完启动页,再可以点击返回
    }

    private void jump() {
        // Posts runnable2 directly, so the launch comes after 200 ms and the 1500 ms wait in
        // runnable is not part of this path.
        mHandler.postDelayed(runnable2, NEXT_PAGE_TIME_MILLS);
    }
}
