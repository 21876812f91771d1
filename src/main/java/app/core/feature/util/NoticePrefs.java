/*
 * Reads and writes string settings in one private SharedPreferences file shared by all callers,
 * opening it anew on each call.
 */
package app.core.feature.util;

import android.content.Context;

/**
 * Small notice settings ("noticeId_s", "isShowReply", "ds").
 */
public class NoticePrefs {
    private static final String NAME = "notice_prefs";

    public static void saveValue(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a getValue right afterwards already sees the
        // new value in memory.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
