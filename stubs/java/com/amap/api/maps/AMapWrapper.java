/*
 * Small stand-in for the AMap SDK's AMapWrapper (the SDK is not served by the Maven registry),
 * with only the members this app calls. It creates the map object in onCreate() and hands it to
 * the getMapAsyn listener on the web view's thread; it loads no map into the web view.
 */
package com.amap.api.maps;

import android.content.Context;

import com.syriria.nl100.view.MAWebViewWrapper;

public class AMapWrapper {

    private final MAWebViewWrapper mWebViewWrapper;
    private AMap mMap;
    private AMap.OnMapReadyListener mPendingListener;

    public AMapWrapper(Context context, MAWebViewWrapper webViewWrapper) {
        mWebViewWrapper = webViewWrapper;
    }

    public void onCreate() {
        mMap = new AMap();
        if (mPendingListener != null) {
            deliver(mPendingListener);
            mPendingListener = null;
        }
    }

    /**
     * The listener is called once the map exists, that is after onCreate().
     */
    public void getMapAsyn(AMap.OnMapReadyListener listener) {
        if (mMap == null) {
            mPendingListener = listener;
        } else {
            deliver(listener);
        }
    }

    private void deliver(final AMap.OnMapReadyListener listener) {
        final AMap map = mMap;
        mWebViewWrapper.getWebView().post(new Runnable() {
            @Override
            public void run() {
                listener.onMapReady(map);
            }
        });
    }
}
