package lib.reader.epub.util;

import android.content.Context;

import app.core.AppContext;

/** Whether the reader sends marks and reading time to the server; on unless turned off. */
public final class SyncSettings {

    private SyncSettings() {
    }

    public static boolean isEnabled() {
        return AppContext.get().getSharedPreferences("reader_settings", Context.MODE_PRIVATE).getBoolean("sync", true);
    }

    public static void setEnabled(boolean enabled) {
        AppContext.get().getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putBoolean("sync", enabled).apply();
    }
}
