package com.elnoren.library.log;

import android.util.Log;

/**
 * Debug log, under a fixed tag unless one is given.
 */
public final class CLog {
    private static final String TAG = "CLog";

    private CLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
