// Stand-in for AMap's AMap map controller (AMap's map SDK needs native rendering and AMap's servers). Only
// the members this app uses: it keeps the camera (centre, zoom, tilt, bearing) of its MapView and tells the
// camera listener when the camera moves; the "my location" position comes from Android's LocationManager
// (see com.amap.api.standin.DeviceLocation).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.standin.DeviceLocation;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        /** The camera is moving (each step of a drag, or the start of an animated move). */
        void onCameraChange(CameraPosition position);

        /** The camera stopped moving. */
        void onCameraChangeFinish(CameraPosition position);
    }

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;
    /** Time between position updates when the location type keeps locating. */
    private static final long INTERVAL_MILLIS = 2000;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final DeviceLocation locator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A new map looks at the centre of Beijing, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private Runnable pendingMove;

    AMap(MapView mapView) {
        this.mapView = mapView;
        uiSettings = new UiSettings(mapView);
        locator = new DeviceLocation(mapView.getContext(), new DeviceLocation.Callback() {
            @Override
            public void onLocation(Location location) {
                onMyLocation(location);
            }
        });
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.invalidate();
    }

    /**
     * Starts (or stops) locating the device as the location style says. Needs a location permission;
     * without one nothing is located.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            locator.stop();
        }
        mapView.invalidate();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Moves the camera. The listener hears onCameraChange and then onCameraChangeFinish on the main
     * thread; a move started before those ran is replaced by this one.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        mapView.invalidate();
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
        }
        final CameraPosition position = camera;
        pendingMove = new Runnable() {
            @Override
            public void run() {
                pendingMove = null;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        };
        handler.post(pendingMove);
    }

    CameraPosition camera() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
        mapView.invalidate();
    }

    /** A drag step: the camera follows at once and the listener hears onCameraChange. */
    void dragTo(CameraPosition position) {
        camera = position;
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    /** The drag ended where the camera is now. */
    void dragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Zoom buttons: one level in or out, within the map's zoom range. */
    void zoomBy(float delta) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom + delta));
        animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing)));
    }

    Location myLocation() {
        return myLocationEnabled && myLocationStyle.isMyLocationShowing() ? myLocation : null;
    }

    /** MapView.onResume: locating goes on unless it was once and is done. */
    void resume() {
        if (myLocationEnabled && (!locatesOnce() || myLocation == null)) {
            startLocating();
        }
    }

    /** MapView.onPause / onDestroy. */
    void pause() {
        locator.stop();
    }

    void destroy() {
        locator.stop();
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
            pendingMove = null;
        }
        myLocationChangeListener = null;
        cameraChangeListener = null;
    }

    private boolean locatesOnce() {
        int type = myLocationStyle.getMyLocationType();
        return type == 0 || type == 1;
    }

    private void startLocating() {
        if (DeviceLocation.permitted(mapView.getContext())) {
            locator.start(locatesOnce(), INTERVAL_MILLIS);
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        mapView.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        if (myLocationStyle.getMyLocationType() != 0) {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom, camera.tilt, camera.bearing)));
        }
    }
}
