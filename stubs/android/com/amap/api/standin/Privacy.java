// Part of the AMap stand-in (AMap's SDKs are not usable here). Not an AMap class: the user's consent to
// AMap's privacy policy, recorded by MapsInitializer/ServiceSettings.updatePrivacyShow/Agree. As with
// AMap, the location client and the geocoder cannot be created before the policy was shown and agreed.
package com.amap.api.standin;

public final class Privacy {
    private static boolean shown;
    private static boolean agreed;

    private Privacy() {
    }

    public static synchronized void updateShow(boolean contains, boolean show) {
        shown = contains && show;
    }

    public static synchronized void updateAgree(boolean agree) {
        agreed = agree;
    }

    public static synchronized boolean granted() {
        return shown && agreed;
    }
}
