package app.core.mobile.note;

import android.content.Context;

import com.elnoren.mobile.note.NoteBook;

import note.sync.NoteManager;

/**
 * Brings a notebook that the device does not know in full (its parent is missing) from the note
 * server, with the user's other notebooks and notes.
 */
public class NoteRefreshHelper {
    private static final NoteRefreshHelper INSTANCE = new NoteRefreshHelper();

    public static NoteRefreshHelper getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context, NoteBook noteBook) {
        NoteManager.getInstance(context).syncNotes();
    }
}
