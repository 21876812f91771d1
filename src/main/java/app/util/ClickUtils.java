/*
 * Exposes CommonUtils.isFastClick() under app.util; the answer is CommonUtils's, unchanged.
 */
package app.util;

import com.android.common.utils.CommonUtils;

public final class ClickUtils {
    private ClickUtils() {
    }

    /** The same check as CommonUtils.isFastClick(). */
    public static boolean isFastClick() {
        return CommonUtils.isFastClick();
    }
}
