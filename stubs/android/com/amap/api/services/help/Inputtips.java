// Stand-in for AMap's Inputtips (AMap's search SDK needs AMap's servers). Only the members this app uses:
// suggestions are the places of the place table (stubs/android-res/amap-places.tsv) whose name or address
// contains the keyword, in the query's city, answered on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.standin.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    /** At most this many tips are answered. */
    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Looks the tips up and hands them to the listener on the main thread. */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.search(query.keyword, query.city, query.cityLimit, MAX_TIPS)) {
            String district = place.province.equals(place.city)
                    ? place.city + place.district
                    : place.province + place.city + place.district;
            tips.add(new Tip(place.name, place.address, district, new LatLonPoint(place.lat, place.lng)));
        }
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
