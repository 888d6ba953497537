package com.jaltato.jaltato.utils;

import android.os.SystemClock;

/**
 * Click debounce: a click that comes within DELAY ms of the last accepted one is a double click.
 */
public class DoubleUtils {

    private static final long DELAY = 500;

    private static long lastClickTime = -DELAY;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < DELAY) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
