// Stand-in for AMap's UiSettings (AMap's map SDK is not usable here). Only the members this app uses: the
// zoom buttons of the MapView.
package com.amap.api.maps;

public class UiSettings {
    private final MapView mapView;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    /** Shows or hides the zoom in / zoom out buttons. */
    public void setZoomControlsEnabled(boolean enabled) {
        mapView.setZoomControlsShown(enabled);
    }

    /** Where the zoom buttons sit: 1 right centre, 2 right bottom. */
    public void setZoomPosition(int position) {
        mapView.setZoomControlsPosition(position);
    }
}
