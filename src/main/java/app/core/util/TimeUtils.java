package app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock texts of a recording ("HH:mm:ss", or "mm:ss" when read) and server times.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds as "HH:mm:ss". */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "HH:mm:ss" or "mm:ss" back to milliseconds; 0 for empty or unreadable text. */
    public static long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /** A server time as "yyyy-MM-dd HH:mm:ss": milliseconds are formatted, other text is kept. */
    public static String formatDateTime(String time) {
        if (time != null && time.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(time)));
        }
        return time;
    }

    /** Milliseconds passed since the given time. */
    public static long elapsedSince(long start) {
        return System.currentTimeMillis() - start;
    }

    /** The current time in milliseconds, as text. */
    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
