// Part of the AMap stand-in (AMap locates through its own servers, which cannot be reached here). Not an
// AMap class: gets the device position from Android's LocationManager (last known fix of the GPS or
// network provider, else their updates) and hands it over on the main thread.
package com.amap.api.standin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public final class DeviceLocation {

    public interface Callback {
        void onLocation(Location location);
    }

    private static final List<String> PROVIDERS = Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

    private final Context context;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private Runnable pending;

    public DeviceLocation(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public static boolean permitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts locating: the newest last known fix is delivered at once (and, when once, that is all);
     * otherwise, or without one, each update of the GPS and network providers is delivered, and once
     * stops after the first. Needs a location permission.
     */
    public void start(final boolean once, long intervalMillis) {
        stop();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        List<String> available = manager.getAllProviders();
        Location last = null;
        for (String provider : PROVIDERS) {
            if (available.contains(provider)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
        }
        if (last != null) {
            final Location fix = last;
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    callback.onLocation(fix);
                }
            };
            handler.post(pending);
            if (once) {
                return;
            }
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (once) {
                    stop();
                }
                callback.onLocation(location);
            }
        };
        for (String provider : PROVIDERS) {
            if (available.contains(provider)) {
                manager.requestLocationUpdates(provider, intervalMillis, 0f, listener, Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (listener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(listener);
            }
            listener = null;
        }
    }
}
