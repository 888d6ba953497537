package com.jaltato.jaltato;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the app context for the utils, the login state and the last location.
 */
public class App extends Application {
    private static Context context;

    public static String lat = "";
    public static String lng = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PreferencesManager.initializeInstance(this);
        ToastUtil.init(this);
        WeChatShareUtils.initializeInstance(this);
    }

    /** The logged-in user's id, read afresh on every call; "" when logged out. */
    public static String getAppUserId() {
        String id = PreferencesManager.getInstance().getUserId();
        return id == null ? "" : id;
    }

    public static boolean is_login() {
        return !TextUtils.isEmpty(getAppUserId());
    }

    /** Keeps the user that logged in; logging out clears it with setAppUserId(""). */
    public static void saveAsPerson(UserEntity entity) {
        PreferencesManager.getInstance().setAppUserId(entity.getApp_user_id());
        JPushInterface.setAlias(context, 0, entity.getApp_user_id());
    }
}
