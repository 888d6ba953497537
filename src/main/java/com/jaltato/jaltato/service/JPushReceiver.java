/*
 * Relays JPush broadcasts inside the app. Only a custom message is handled: its text and its
 * extras string go into a new intent, which is sent through LocalBroadcastManager; every other
 * action is ignored.
 */
package com.jaltato.jaltato.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltato.jaltato.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息接收: hands a custom message's text and extras on to MainActivity's
 * MessageReceiver (MESSAGE_RECEIVED_ACTION, sent in-process through LocalBroadcastManager).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            // Bundle.getString yields null for a missing key, so the message or the extras can
            // arrive as null on the receiving side.
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, bundle.getString(JPushInterface.EXTRA_EXTRA));
            // A local broadcast stays in this process, so only receivers registered with this
            // LocalBroadcastManager get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
