// Stand-in for AMap's input-tips Tip (AMap's search SDK needs AMap's servers). Only the members this app
// uses: one suggestion from the place table (stubs/android-res/amap-places.tsv).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String address;
    private final String district;
    private final LatLonPoint point;

    Tip(String name, String address, String district, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    /** Street address; empty for an area. */
    public String getAddress() {
        return address;
    }

    /** Province, city and district run together, e.g. 广东省深圳市宝安区. */
    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
