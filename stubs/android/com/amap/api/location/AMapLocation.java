// Stand-in for AMap's AMapLocation (AMap's location SDK needs AMap's servers). Only the members this app
// uses: a device position with an error code and, when asked for, the city and address of the place
// table (stubs/android-res/amap-places.tsv).
package com.amap.api.location;

import android.location.Location;

/**
 * One located position. Error code 0 means located; otherwise getErrorInfo() says why not.
 */
public class AMapLocation extends Location {
    /** Located. */
    static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
