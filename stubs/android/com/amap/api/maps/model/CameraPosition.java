// Stand-in for AMap's CameraPosition (AMap's map SDK is not usable here). Only the members this app uses.
package com.amap.api.maps.model;

/**
 * Where the map looks: centre, zoom level, tilt and bearing (degrees).
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + " zoom=" + zoom + " tilt=" + tilt + " bearing=" + bearing;
    }
}
