/*
 * Lets a folder widget trigger note list reloads. Both methods call the same loader and differ
 * only in its first argument.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;

import app.ui.widget.FolderCallback;

public class NoteRefreshListener implements FolderCallback {
    private final NoteListActivity activity;

    public NoteRefreshListener(NoteListActivity noteListActivity) {
        activity = noteListActivity;
    }

    public void reloadSilently() {
        // The first argument is false here and true in refresh().
        NoteListActivity.loadNotes(activity, false, true);
    }

    public void refresh() {
        NoteListActivity.loadNotes(activity, true, true);
    }
}
