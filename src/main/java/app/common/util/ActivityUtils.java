package app.common.util;

import android.app.Activity;

/**
 * Screen-wide actions.
 */
public class ActivityUtils {
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Builds the screen again, so that a changed setting shows.
     */
    public static void refresh(final Activity activity) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                activity.recreate();
            }
        });
    }

    /**
     * Leaves the app: every screen of the task is closed.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
