// Stand-in for JPush's JCommonService (the JPush Android SDK is not served here). Only what this app uses:
// the base of the app's PushService, the service JPush keeps its connection in. With no push cloud to
// connect to it only runs (sticky) and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
