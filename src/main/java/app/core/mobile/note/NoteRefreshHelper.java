package app.core.mobile.note;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the notes screens to refresh: a broadcast with the kind of change that calls for it.
 */
public class NoteRefreshHelper {
    public static final String ACTION_REFRESH = "com.elnoren.mobile.note.REFRESH";
    private static NoteRefreshHelper instance;

    public static synchronized NoteRefreshHelper getInstance() {
        if (instance == null) {
            instance = new NoteRefreshHelper();
        }
        return instance;
    }

    public void refresh(Context context, int type) {
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()).putExtra("type", type));
    }
}
