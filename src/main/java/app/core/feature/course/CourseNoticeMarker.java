/*
 * Persists per-user read flags for course notices in a private SharedPreferences file, keyed by
 * user id and notice id.
 */
package app.core.feature.course;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which course notices a user has read.
 */
public class CourseNoticeMarker {
    private final SharedPreferences prefs;

    public CourseNoticeMarker(Context context) {
        prefs = context.getSharedPreferences("course_notice_read", Context.MODE_PRIVATE);
    }

    public void markRead(String puid, int noticeId) {
        // The key joins puid and noticeId with an underscore, so puid "a" and notice 7 give "a_7".
        prefs.edit().putBoolean(puid + "_" + noticeId, true).apply();
    }

    public boolean isRead(String puid, int noticeId) {
        // A notice that was never marked reads as false.
        return prefs.getBoolean(puid + "_" + noticeId, false);
    }
}
