// Stand-in for AMap's GeocodeSearch (AMap's search SDK needs AMap's servers). Only the members this app
// uses: reverse geocoding from the place table (stubs/android-res/amap-places.tsv) - the nearest place's
// province, city, district and township, plus the name of the nearest named place within the query's
// radius - answered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.standin.PlaceTable;
import com.amap.api.standin.Privacy;

public class GeocodeSearch {

    /** Coordinates in AMap's own system (the map's and the location client's). */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * @throws AMapException when AMap's privacy policy has not been shown and agreed to
     *                       (ServiceSettings.updatePrivacyShow / updatePrivacyAgree)
     */
    public GeocodeSearch(Context context) throws AMapException {
        if (!Privacy.granted()) {
            throw new AMapException("AMap privacy policy not shown and agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Finds the address of the query's point and hands it to the listener on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceTable.Address found = PlaceTable.addressOf(query.point.getLatitude(), query.point.getLongitude(), query.radius);
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(found.formatAddress,
                found.province, found.city, found.district, found.township));
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
