package app.core.mobile.note;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.note.NoteBook;

import note.sync.NoteManager;

/**
 * Asks the notes screens to refresh: a broadcast with the kind of change that calls for it. A
 * notebook that the device does not know in full (its parent is missing) comes from the note
 * server, with the user's other notebooks and notes.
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

    public void refresh(Context context, NoteBook noteBook) {
        NoteManager.getInstance(context).syncNotes();
    }
}
