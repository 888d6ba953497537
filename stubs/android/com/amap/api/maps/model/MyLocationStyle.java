// Stand-in for AMap's MyLocationStyle (AMap's map SDK is not usable here). Only the members this app
// uses: how the map shows and follows the device position.
package com.amap.api.maps.model;

/**
 * Location type 0: locate once and show the dot; 1: locate once and move the camera there; other types
 * (the default): keep locating and keep the camera on the position.
 */
public class MyLocationStyle {
    private int myLocationType = 4;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    /** Whether the position dot is drawn (the position is reported either way). */
    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
