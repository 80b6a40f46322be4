/*
 * Shows a map inside a MyWebView through the AMap wrapper, and fills two text views with the
 * longitude and latitude of the last GPS fix the system holds. The coordinates are set before the
 * map wrapper is created, and the map-ready callback does nothing. If the permission result for
 * request 1003 is denied, a dialog appears whose single button, labelled with the cancel string,
 * runs PermissionUtils.CheckLocationPermission and closes the dialog.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapWrapper;
import com.syriria.nl100.R;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.LocationUtils;
import com.syriria.nl100.utils.PermissionUtils;
import com.syriria.nl100.view.MAWebViewWrapper;
import com.syriria.nl100.view.MyWebView;

public class LocationActivity extends BaseActivity {

    private LocationUtils locationUtils;
    private MyWebView webView;
    private TextView mTVPositionLongitude;
    private TextView mTVPositionLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        webView = (MyWebView) findViewById(R.id.webview);
        // The WebView is wrapped so AMapWrapper can render the map inside it.
        MAWebViewWrapper mapWrapper = new MAWebViewWrapper(webView);
        AMapWrapper aMapWrapper = new AMapWrapper(LocationActivity.this, mapWrapper);
        initView();
        initData();
        aMapWrapper.onCreate();
        aMapWrapper.getMapAsyn(new AMap.OnMapReadyListener() {
            @Override
            public void onMapReady(AMap map) {

            }
        });
    }

    private void initView() {
        mTVPositionLongitude = (TextView) findViewById(R.id.tv_current_location_longitude);
        mTVPositionLatitude = (TextView) findViewById(R.id.tv_current_location_latitude);
    }

    private void initData() {
        double latitude;
        double longitude;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the cached GPS fix is read and no updates are requested, so the shown values stay
        // as they were when the screen was created.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // With no cached fix, both text views keep whatever text the layout gives them.
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        mTVPositionLongitude.setText(String.valueOf(longitude));
        mTVPositionLatitude.setText(String.valueOf(latitude));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003) {
            // Only the first result is checked; a nonzero value there means not granted, since
            // PERMISSION_GRANTED is 0.
            if (grantResults.length > 0 && grantResults[0] != 0) {
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.show();
                dialog.setHintText(getString(R.string.location_permission));
                dialog.setCenterButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.CheckLocationPermission(mContext);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

}
