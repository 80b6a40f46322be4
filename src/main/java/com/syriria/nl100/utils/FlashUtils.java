/*
 * Turns the back camera's torch on and off. The constructor gets the CameraManager on API 21 and
 * up, and picks the first back-facing camera that has a flash. On API 23 and up, open and close
 * call setTorchMode. Below that, they open the legacy Camera in torch mode with a preview running
 * and release it on close. Because getCameraId returns null below API 21, the legacy path runs
 * only on API 21 and 22. The status flag makes repeated open or close calls do nothing, and
 * converse switches between the two.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

public class FlashUtils {
    private Camera mCamera = null;
    /**
     * Set after each open or close that passes its guards, even when setTorchMode threw and the
     * error was only logged.
     */
    private boolean status = false;
    private Context context;
    private String cameraID = null;
    private CameraManager manager;


    public FlashUtils(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;
        cameraID = getCameraId();
    }

    public void open() {
        if (status) return;
        // An empty ID (below API 21, or no back camera with a flash) makes open do nothing and
        // leaves status false.
        if (TextUtils.isEmpty(cameraID)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode(cameraID, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeatureInfo[] platFeatures = context.getPackageManager().getSystemAvailableFeatures();
            for (FeatureInfo f : platFeatures) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    // Camera.open() opens the first back-facing camera. If any step throws a
                    // RuntimeException, the camera is released and the exception is rethrown, so
                    // status stays false.
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    try {
                        Camera.Parameters parameters = mCamera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                        mCamera.startPreview();
                    } catch (RuntimeException e) {
                        mCamera.release();
                        mCamera = null;
                        throw e;
                    }
                }
            }
        }
        status = true;
    }

    public void close() {
        if (!status) return;
        // Matches the guards in open, so nothing happens when no torch was switched on through
        // this object.
        if (TextUtils.isEmpty(cameraID)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode(cameraID, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
        status = false;
    }

    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }

    /**
     * Returns the first ID whose FLASH_INFO_AVAILABLE is true and whose LENS_FACING is back. It
     * returns null otherwise, or on CameraAccessException. The nullable Boolean and Integer are
     * checked before unboxing to avoid a NullPointerException.
     */
    public String getCameraId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        try {
            String[] ids = manager.getCameraIdList();
            if (ids == null) return null;
            for (String id : ids) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensDirection = c.get(CameraCharacteristics.LENS_FACING);
                if (flashAvailable != null && flashAvailable && lensDirection != null) {
                    if (lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                        return id;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
