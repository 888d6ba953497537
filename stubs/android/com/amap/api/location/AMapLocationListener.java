// Stand-in for AMap's AMapLocationListener (AMap's location SDK needs AMap's servers). Only the members
// this app uses.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
