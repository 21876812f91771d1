/*
 * Reads the display cutout from the decor view's root window insets; hasNotch and getNotchHeight
 * share this lookup.
 */
package app.group.util;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The screen's notch (display cutout) over the activity's window, if any.
 */
public class NotchUtils {
    private static DisplayCutout cutout(Activity activity) {
        // The root insets are null while the decor view is not attached, so both methods then
        // report no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotch(Activity activity) {
        return cutout(activity) != null;
    }

    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        // The height is the cutout's safe inset from the top, or 0 when there is no cutout.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
