// Stand-in for AMap's AMapLocationClient (AMap's location SDK needs AMap's servers). Only the members this
// app uses: the position comes from Android's LocationManager (GPS / network providers; Robolectric's
// ShadowLocationManager can set it), city and address from the place table
// (stubs/android-res/amap-places.tsv), reported to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.standin.DeviceLocation;
import com.amap.api.standin.PlaceTable;
import com.amap.api.standin.Privacy;

public class AMapLocationClient {

    /** Time between fixes when not locating once. */
    private static final long INTERVAL_MILLIS = 2000;

    private final Context context;
    private final DeviceLocation device;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * @throws Exception when AMap's privacy policy has not been shown and agreed to
     *                   (MapsInitializer.updatePrivacyShow / updatePrivacyAgree)
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!Privacy.granted()) {
            throw new Exception("AMap privacy policy not shown and agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
        device = new DeviceLocation(this.context, new DeviceLocation.Callback() {
            @Override
            public void onLocation(Location location) {
                report(located(location));
            }
        });
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts locating with the current option: once, or every fix until stopLocation. Without a
     * location permission the listener gets error 12.
     */
    public void startLocation() {
        if (!DeviceLocation.permitted(context)) {
            device.stop();
            AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("缺少定位权限");
            report(failed);
            return;
        }
        device.start(option.onceLocation, INTERVAL_MILLIS);
    }

    public void stopLocation() {
        device.stop();
    }

    public void onDestroy() {
        device.stop();
        listener = null;
    }

    private AMapLocation located(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.needAddress) {
            PlaceTable.Address address = PlaceTable.addressOf(location.getLatitude(), location.getLongitude(), 1000);
            result.setCity(address.city);
            result.setAddress(address.formatAddress);
        }
        return result;
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
