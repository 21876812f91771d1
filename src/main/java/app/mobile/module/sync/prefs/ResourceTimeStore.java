package app.mobile.module.sync.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * Small settings kept in the preferences: the version the user chose to skip, and the choice of
 * each settings screen.
 */
public class ResourceTimeStore {
    private static final String PREFS = "resource_time_store";
    private static final String KEY_IGNORED_VERSION = "ignored_version";

    public static void save(Context context, String ignoredVersion) {
        prefs(context).edit().putString(KEY_IGNORED_VERSION, ignoredVersion).apply();
    }

    public static String getIgnoredVersion(Context context) {
        return prefs(context).getString(KEY_IGNORED_VERSION, "");
    }

    public static void saveIndex(String key, int index) {
        prefs(AppContext.get()).edit().putInt(key, index).apply();
    }

    public static int getIndex(String key) {
        return prefs(AppContext.get()).getInt(key, 0);
    }

    /** When the user's resources last changed on this device. */
    public static void setUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("update_time", time).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
