package app.mobile.feature.user.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own settings, kept in the preferences: the usage-time limit mode and its limit.
 */
public class WebViewHolder {
    public static final String KEY_CYVILIX_ENABLED = "cyvilix_enabled";
    public static final String KEY_CYVILIX_TIME_LIMIT = "cyvilix_time_limit";
    /** The notification display style is kept under this key and the user's uid. */
    public static final String displayStyleKey = "notification_display_style_";
    private static final String PREFS = "user_settings";
    /** The display style the message settings loaded last. */
    public static int displayStyle;

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
