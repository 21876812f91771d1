package app.attendance.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and signing of the attendance screens, and the punch panel's screen checks.
 */
public final class DateUtil {
    /** Appended to the text whose MD5 signs an attendance request (this build's own key). */
    private static final String ENC_KEY = "officeApp";

    /** True while a punch runs by itself. */
    public static boolean autoPunching;

    private DateUtil() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getEncKey() {
        return ENC_KEY;
    }

    public static boolean isToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /** A MAC address in lower case, two hex digits a part, joined by ':'; null stays null. */
    public static String formatMacAddress(String mac) {
        if (mac == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : mac.trim().split("[:-]")) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(part.length() == 1 ? "0" + part : part);
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Narrower than 360dp. */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density < 360;
    }
}
