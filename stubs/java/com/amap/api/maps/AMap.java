/*
 * Small stand-in for the AMap SDK's AMap (the SDK is not served by the Maven registry), with only
 * the members this app calls: the map object handed to OnMapReadyListener. No map service is
 * behind it.
 */
package com.amap.api.maps;

public class AMap {

    public interface OnMapReadyListener {
        void onMapReady(AMap aMap);
    }
}
