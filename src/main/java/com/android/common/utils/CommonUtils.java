package com.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class CommonUtils {
    private static final long CLICK_INTERVAL = 500L;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    private CommonUtils() {
    }

    /** True when the last accepted click is under 500 ms ago. */
    public static boolean isFastClick() {
        return isFastClick(CLICK_INTERVAL);
    }

    /** True when the last accepted click is under interval ms ago; otherwise this click is accepted. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True for no context, or for one whose Activity is finishing or destroyed. */
    public static boolean isContextInvalid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    /** A message for the user about a failed request. */
    public static String getErrorMessage(Context context, Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络请求超时";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
