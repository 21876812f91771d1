package app.filepicker.ui;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The notebook the user last wrote a note into ("-1" the root), which the forward page opens in.
 */
public class LatestNotebookRecorder {
    private static final String KEY = "note_latest_notebook";

    public static void record(Context context, String cid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, cid).apply();
    }

    public static String latest(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "-1");
    }
}
