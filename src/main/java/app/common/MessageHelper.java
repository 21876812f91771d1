package app.common;

import android.app.Activity;

import app.base.util.ToastUtils;

/**
 * Shows a message to the user of a screen, unless the screen is gone.
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static void showMessage(Activity activity, String message) {
        if (activity != null && !activity.isFinishing() && message != null) {
            ToastUtils.show(activity, message);
        }
    }
}
