/*
 * Sends error lines to the Android log under the caller's tag.
 */
package app.email.util;

import android.util.Log;

/** The mail screens' log. */
public final class AppLog {

    private AppLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
