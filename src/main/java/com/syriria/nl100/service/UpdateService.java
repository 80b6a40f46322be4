package com.syriria.nl100.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本安装包（Intent 的 "url"），完成后打开安装界面
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("url");
        new Thread(() -> {
            File dir = new File(AppFilePath.PATH_SYRIRIA_DOWNLOAD);
            dir.mkdirs();
            File apk = new File(dir, "update.apk");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                LogUtil.e("UpdateService", "download failed: " + e);
                stopSelf(startId);
                return;
            }
            Uri uri = FileProvider.getUriForFile(this, "com.nexzgroup.nexzscan.fileprovider", apk);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }
}
