package app.core.main.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen from another, unless the starting one is already going.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }
}
