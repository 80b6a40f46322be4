package com.syriria.nl100.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.LogUtil;

import java.io.File;

/**
 * 录屏服务：BaseActivity 绑定它；用户同意录屏后以前台服务启动并取得 MediaProjection，
 * startRecord 把屏幕录到 UserData/Record/名称.mp4
 */
public class ScreenRecordService extends Service {
    private static final String CHANNEL_ID = "screen_record";
    /**
     * 录屏授权结果，由前台启动带来，绑定的实例共用
     */
    private static int sResultCode;
    private static Intent sResultData;
    private static boolean sRunning;
    private static MediaProjection sProjection;
    private static MediaRecorder sRecorder;
    private static VirtualDisplay sDisplay;

    /**
     * BaseActivity 在 new 出的实例上设置尺寸，之后使用绑定得到的实例，所以尺寸也是共用的
     */
    private static int width = 720;
    private static int height = 1280;
    private static int dpi = 1;

    public class RecordBinder extends Binder {
        public ScreenRecordService getRecordService() {
            return ScreenRecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("data")) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            Notification notification = builder.setContentTitle(getString(R.string.app_name)).setSmallIcon(R.mipmap.ic_launcher).build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(1, notification);
            }
            sResultCode = intent.getIntExtra("code", 0);
            sResultData = intent.getParcelableExtra("data");
        }
        return START_NOT_STICKY;
    }

    public void setConfig(int width, int height, int dpi) {
        ScreenRecordService.width = width;
        ScreenRecordService.height = height;
        ScreenRecordService.dpi = dpi;
    }

    public boolean isRunning() {
        return sRunning;
    }

    public void startRecord(String path) {
        if (sRunning || sResultData == null) {
            return;
        }
        Context context = FlApplication.sInstance;
        File dir = new File(AppFilePath.PATH_RECORD);
        dir.mkdirs();
        try {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            sProjection = manager.getMediaProjection(sResultCode, sResultData);
            // Android 14 refuses a virtual display from a projection without a callback
            sProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stopRecord();
                }
            }, null);
            sRecorder = new MediaRecorder();
            sRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            sRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            sRecorder.setOutputFile(new File(dir, path + ".mp4").getAbsolutePath());
            sRecorder.setVideoSize(width, height);
            sRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            sRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            sRecorder.setVideoFrameRate(30);
            sRecorder.prepare();
            sDisplay = sProjection.createVirtualDisplay("ScreenRecord", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, sRecorder.getSurface(), null, null);
            sRecorder.start();
            sRunning = true;
        } catch (Exception e) {
            LogUtil.e("ScreenRecordService", "startRecord: " + e);
            release();
        }
    }

    public void stopRecord() {
        if (!sRunning) {
            return;
        }
        sRunning = false;
        try {
            sRecorder.stop();
        } catch (RuntimeException e) {
            LogUtil.e("ScreenRecordService", "stopRecord: " + e);
        }
        release();
        stopForeground(true);
        sResultData = null;
    }

    private static void release() {
        if (sRecorder != null) {
            sRecorder.reset();
            sRecorder.release();
            sRecorder = null;
        }
        if (sDisplay != null) {
            sDisplay.release();
            sDisplay = null;
        }
        if (sProjection != null) {
            sProjection.stop();
            sProjection = null;
        }
    }
}
