package app.filepicker.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The note list's main-thread handler for its delayed refreshes.
 */
public class UiHandler extends Handler {
    public final NoteListFragment owner;

    public UiHandler(NoteListFragment owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }
}
