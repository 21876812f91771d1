package com.android.common.utils;

import android.util.Log;

/**
 * Writes to the platform log under one tag.
 */
public class LogUtils {
    private static final String TAG = "elnoren";

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
