// Stand-in for AMap's RegeocodeQuery (AMap's search SDK needs AMap's servers). Only the members this app
// uses.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point to find the address of, the radius in metres within which a named place is looked for, and the
 * coordinate system of the point (GeocodeSearch.AMAP).
 */
public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
