package app.client.mobile.schedule.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The count of schedules and notes shared with the user and not yet seen, kept in the app's
 * preferences; the mine tab's schedule row shows it as a badge.
 */
public class NoteShareSender {
    private static final String PREFS = "note_share";
    private static final String KEY_UNREAD = "unread";

    public static int getUnreadCount(Context context) {
        return prefs(context).getInt(KEY_UNREAD, 0);
    }

    /** Marks every share as seen: the stored count is cleared. */
    public static void share(Context context) {
        prefs(context).edit().remove(KEY_UNREAD).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
