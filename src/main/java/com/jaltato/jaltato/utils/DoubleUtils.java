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
        long elapsed = time - lastClickTime;
        if (elapsed >= 0 && elapsed < DELAY) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
