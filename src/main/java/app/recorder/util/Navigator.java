package app.recorder.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The voice notes' screens by tag (the recorder screens' base keeps them) and the recorder's
 * notification: the service closes the editor and clears the notification once its work ends.
 */
public class Navigator {
    private static final Navigator INSTANCE = new Navigator();

    private final Map<String, WeakReference<Activity>> activities = new HashMap<>();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public void addActivity(String tag, Activity activity) {
        activities.put(tag, new WeakReference<>(activity));
    }

    public void removeActivity(String tag, Activity activity) {
        WeakReference<Activity> ref = activities.get(tag);
        if (ref != null && ref.get() == activity) {
            activities.remove(tag);
        }
    }

    /** Closes the screen kept under the tag, if it is still open. */
    public void finishActivity(Context context, String tag) {
        WeakReference<Activity> ref = activities.remove(tag);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The work the notification told of is over: it leaves the status bar. */
    public void navigateTo(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
