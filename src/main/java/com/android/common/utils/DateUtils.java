/*
 * Formats epoch milliseconds as date strings in the device's default locale and time zone.
 */
package com.android.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    private static String format(long millis, String pattern) {
        // A new SimpleDateFormat is made for every call, so no formatter instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The day of the given time, "yyyy-MM-dd". */
    public static String getDateTimeByDay(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getDateTimeStr(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** "" for 0, "MM-dd HH:mm" within this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        if (millis == 0L) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // Only calendar years are compared, so a time on 31 December of last year gets the full
        // yyyy-MM-dd HH:mm form even when it was one day ago.
        boolean thisYear = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(millis, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }
}
