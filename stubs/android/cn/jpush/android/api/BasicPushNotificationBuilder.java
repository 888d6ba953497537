// Stand-in for JPush's BasicPushNotificationBuilder (the JPush Android SDK is not served here). Only the
// members this app uses: the look of the notifications JPush would post.
package cn.jpush.android.api;

import android.content.Context;

/**
 * How a push notification looks: small icon, Notification flags and defaults (sound, vibrate, lights).
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }
}
