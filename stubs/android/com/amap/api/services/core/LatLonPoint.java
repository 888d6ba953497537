// Stand-in for AMap's LatLonPoint (AMap's search SDK needs AMap's servers). Only the members this app
// uses.
package com.amap.api.services.core;

/**
 * A point in degrees, as the search classes take and return it.
 */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
