package app.filepicker.ui;

import android.view.View;

/**
 * Takes the sync result off the list's header after it was shown for a while.
 */
public class SyncStatusResetRunnable implements Runnable {
    public final NoteListFragment owner;

    public SyncStatusResetRunnable(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isAdded()) {
            NoteListFragment.getUpdateHeaderView(owner).setVisibility(View.GONE);
        }
    }
}
