package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elnoren.mobile.StudyBuildConfig;

/**
 * Keeps the unread counts shown for the message types (3: notices) and tells the screens that
 * show them when one changes.
 */
public class NoticeFolderPresenter {

    private final Activity activity;
    private final SharedPreferences counts;

    public NoticeFolderPresenter(Activity activity) {
        this.activity = activity;
        this.counts = activity.getSharedPreferences("unread_counts", Context.MODE_PRIVATE);
    }

    public static NoticeFolderPresenter getInstance(Activity activity) {
        return new NoticeFolderPresenter(activity);
    }

    /** Tells the screens that show the unread counts of the type to read them again. */
    public void refreshCount(int type) {
        activity.sendBroadcast(new Intent(StudyBuildConfig.APPLICATION_ID + "updateUnreadMsg"));
    }

    /** Takes count read items off the unread count of the type. */
    public void updateUnreadCount(int type, int count) {
        if (count <= 0) {
            return;
        }
        int unread = Math.max(0, counts.getInt("type_" + type, 0) - count);
        counts.edit().putInt("type_" + type, unread).apply();
        activity.sendBroadcast(new Intent(StudyBuildConfig.APPLICATION_ID + "updateUnreadMsg"));
    }
}
