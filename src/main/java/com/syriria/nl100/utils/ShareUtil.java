package com.syriria.nl100.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过 FileProvider 分享文件
 */
public class ShareUtil {
    private static final String AUTHORITY = "com.nexzgroup.nexzscan.fileprovider";

    public static void shareImage(Context context, String path) {
        share(context, path, "image/png");
    }

    public static void shareReport(Context context, String path) {
        share(context, path, path.endsWith(".pdf") ? "application/pdf" : "text/html");
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/mp4");
    }

    private static void share(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
