// Stand-in for AMap's search ServiceSettings (AMap's search SDK needs AMap's servers). Only the members
// this app uses: the privacy-policy consent that GeocodeSearch needs.
package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.standin.Privacy;

public class ServiceSettings {

    /** Records that AMap's privacy policy is part of the app's (contains) and was shown (show). */
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        Privacy.updateShow(contains, show);
    }

    /** Records whether the user agreed to AMap's privacy policy. */
    public static void updatePrivacyAgree(Context context, boolean agree) {
        Privacy.updateAgree(agree);
    }
}
