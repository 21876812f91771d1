package app.recorder.core.log.file.impl;

import android.util.Log;

/**
 * Logs a step of a note's recording or upload, marked with the note it belongs to.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void info(String tag, String message, String key) {
        Log.i(tag, "[" + key + "] " + message);
    }

    public static void error(String tag, String message, String key) {
        Log.e(tag, "[" + key + "] " + message);
    }
}
