/*
 * Pull-to-refresh callback for the note list. It reloads the notes and, unless the current
 * notebook has cid "-2", also starts a sync.
 */
package app.filepicker.ui;

import android.text.TextUtils;

import com.fanzhou.widget.PullToRefreshListView;

import app.main.mobile.note.NoteSyncManager;

public class NoteListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoteListFragment owner;

    public NoteListRefreshListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        NoteListFragment.reloadNotesFor(owner);
        // The reload runs on every refresh. The NoteSyncManager sync (called with true) and the
        // search helper sync are skipped only when a notebook with cid "-2" is set.
        if (NoteListFragment.getNoteBook(owner) == null
                || !TextUtils.equals(NoteListFragment.getNoteBook(owner).getCid(), "-2")) {
            NoteSyncManager.getInstance(owner.getActivity()).syncNotes(true);
            NoteListFragment.getSearchHelper(owner).syncNotes();
        }
    }
}
