package com.syriria.nl100.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syriria.nl100.FlApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Makes a smaller JPEG copy of a picture for upload. The path of the copy is returned; when the
 * picture cannot be read no file is written there.
 */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    public static String compressBitmapToFile(Uri src, String targetDir) {
        File target = targetFile(targetDir);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = FlApplication.sInstance.getContentResolver().openInputStream(src)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            try (InputStream in = FlApplication.sInstance.getContentResolver().openInputStream(src)) {
                save(BitmapFactory.decodeStream(in, null, options), target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }

    public static String compressBitmapToFile(String src, String targetDir) {
        File target = targetFile(targetDir);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            save(BitmapFactory.decodeFile(src, options), target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }

    private static File targetFile(String targetDir) {
        File dir = new File(targetDir);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    private static void save(Bitmap bitmap, File target) throws Exception {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
