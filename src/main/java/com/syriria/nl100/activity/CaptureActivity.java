package com.syriria.nl100.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syriria.nl100.R;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a VIN barcode: takes a picture with the camera app, decodes the barcode in it and returns
 * the VIN in the "vin" extra with RESULT_OK. Without a readable VIN it returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;
    private File mPicture;

    public static void actStart(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicture = new File(getExternalCacheDir(), "vin_scan.jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.nexzgroup.nexzscan.fileprovider", mPicture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (Exception e) {
            ToastUtil.showToast(this, R.string.no_data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            String vin = decode(BitmapFactory.decodeFile(mPicture.getAbsolutePath()));
            if (vin != null) {
                setResult(RESULT_OK, new Intent().putExtra("vin", vin));
            } else {
                ToastUtil.showToast(this, R.string.no_data);
            }
        }
        finish();
    }

    /**
     * The VIN in a barcode picture, or null. VIN labels often print Code 39 with a leading "I"
     * (import) before the 17 characters.
     */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
            text = text.trim().toUpperCase();
            if (text.length() == 18 && text.startsWith("I")) {
                text = text.substring(1);
            }
            return text.matches("[A-HJ-NPR-Z0-9]{17}") ? text : null;
        } catch (Exception e) {
            return null;
        }
    }
}
