package com.jaltato.jaltato.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltato.jaltato.MainActivity;

/**
 * The app's stored settings: the logged-in user id, the chosen city, the last located address,
 * the customer phone and the user's portrait. initializeInstance must run (App.onCreate) before
 * getInstance.
 */
public class PreferencesManager {

    private static final String PREF_NAME = "jaltato";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CITY = "city";
    private static final String KEY_LOCATION_ADDRESS = "location_address";
    private static final String KEY_LOCATION_LAT = "location_lat";
    private static final String KEY_LOCATION_LNG = "location_lng";
    private static final String KEY_CUSTOMER_PHONE = "customer_phone";
    private static final String KEY_PORTRAIT = "portrait";

    private static PreferencesManager sInstance;

    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        sInstance = new PreferencesManager(context);
    }

    /**
     * Throws IllegalStateException until initializeInstance has run.
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    private String get(String key) {
        return mPref.getString(key, "");
    }

    private void set(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    /**
     * The logged-in user's id ("" when logged out); getUserId reads what this stores.
     */
    public void setAppUserId(String userId) {
        set(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getCity() {
        return get(KEY_CITY);
    }

    public void setCity(String city) {
        set(KEY_CITY, city);
    }

    /**
     * The city of this run's location fix (MainActivity keeps it), which may differ from the
     * chosen city.
     */
    public String getLocationCity() {
        return MainActivity.city;
    }

    public String getLocationAddress() {
        return get(KEY_LOCATION_ADDRESS);
    }

    public void setLocationAddress(String address) {
        set(KEY_LOCATION_ADDRESS, address);
    }

    public String getLocationLat() {
        return get(KEY_LOCATION_LAT);
    }

    public void setLocationLat(String lat) {
        set(KEY_LOCATION_LAT, lat);
    }

    public String getLocationLng() {
        return get(KEY_LOCATION_LNG);
    }

    public void setLocationLng(String lng) {
        set(KEY_LOCATION_LNG, lng);
    }

    public String getCustomer_phone() {
        return get(KEY_CUSTOMER_PHONE);
    }

    public void setCustomer_phone(String phone) {
        set(KEY_CUSTOMER_PHONE, phone);
    }

    public String getPortrait() {
        return get(KEY_PORTRAIT);
    }

    public void setPortrait(String portrait) {
        set(KEY_PORTRAIT, portrait);
    }
}
