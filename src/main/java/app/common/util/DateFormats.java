package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared formats of the screens' dates; use them on the main thread only.
 */
public final class DateFormats {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private DateFormats() {
    }
}
