package app.feature.mobile.chat.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A chat message's time as a list shows it: the hour today, the day this year, else the date;
 * no time (0 or less) gives "".
 */
public class MessageTimeFormatter {

    public static String format(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
