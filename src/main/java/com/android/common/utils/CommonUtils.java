package com.android.common.utils;

import android.os.SystemClock;

public class CommonUtils {

    private static long lastClickTime;

    /**
     * True for a click within 500 ms of the one before.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
