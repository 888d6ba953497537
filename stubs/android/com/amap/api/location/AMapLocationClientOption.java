// Stand-in for AMap's AMapLocationClientOption (AMap's location SDK needs AMap's servers). Only the
// members this app uses: how the AMapLocationClient locates. Locating here is Android's GPS/network
// positioning, so the mode (GPS and network), once-latest, the network time-out and AMap's own position
// cache have no effect; once and need-address do.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network together. */
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation = false;
    boolean onceLocationLatest = false;
    boolean needAddress = true;
    long httpTimeOut = 30000;
    boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    /** Locate once and stop. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /** When locating once, the newest fix is what is reported. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    /** Whether fixes carry city and address. */
    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        httpTimeOut = timeOut;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }
}
