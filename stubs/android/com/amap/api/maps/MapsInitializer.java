// Stand-in for AMap's MapsInitializer (the served 3dmap 8.0.0 lacks updatePrivacyShow/Agree, and its map
// needs native rendering). Only the members this app uses: the privacy-policy consent that
// AMapLocationClient needs.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.standin.Privacy;

public class MapsInitializer {

    /** Records that AMap's privacy policy is part of the app's (contains) and was shown (show). */
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        Privacy.updateShow(contains, show);
    }

    /** Records whether the user agreed to AMap's privacy policy. */
    public static void updatePrivacyAgree(Context context, boolean agree) {
        Privacy.updateAgree(agree);
    }
}
