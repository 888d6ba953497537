// Stand-in for AMap's CameraUpdateFactory (AMap's map SDK is not usable here). Only the members this app
// uses.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    /** A move to this camera position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
