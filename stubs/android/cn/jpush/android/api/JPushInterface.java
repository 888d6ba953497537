// Stand-in for JPush's JPushInterface (the JPush Android SDK is not served here; the push cloud cannot be
// reached). Only the members this app uses, kept on the device: init gives the app a local registration id,
// the alias is kept in the app's preferences, and deliverCustomMessage plays the part of the push cloud by
// sending a custom message to the app's manifest receivers for ACTION_MESSAGE_RECEIVED.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Entry point of the push client.
 */
public class JPushInterface {

    /** Broadcast action of a custom (in-app) message, sent with the app's package as category. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extras of ACTION_MESSAGE_RECEIVED: title, message text, extras (a JSON object as a string). */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;
    /** Kept for notification pushes; this stand-in delivers custom messages only. */
    private static BasicPushNotificationBuilder defaultBuilder;

    /** Starts the push client: the device gets its registration id once and keeps it. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Names this device by an alias (the app uses its user id), so that pushes can be sent to it by name. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    /** Removes the alias this device was known by. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    /**
     * Stand-in only (the push cloud's part): delivers a custom message to this app as JPush does, a
     * broadcast ACTION_MESSAGE_RECEIVED with category = package name to the app's receivers, carrying
     * EXTRA_TITLE, EXTRA_MESSAGE and EXTRA_EXTRA.
     */
    public static void deliverCustomMessage(Context context, String title, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        if (debugMode) {
            Log.d("JPushInterface", "custom message to " + context.getPackageName() + ": " + message + " " + extras);
        }
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
