package app.tips;

import android.app.Activity;

import app.base.util.ToastUtils;

/**
 * Tells the user why a refused permission is needed.
 */
public class PermissionTips {
    public static void show(Activity activity, int messageId) {
        ToastUtils.show(activity, messageId);
    }
}
