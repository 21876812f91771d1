package app.filepicker.ui;

import android.content.DialogInterface;

/**
 * The clear of the draft box confirmed: every draft in it is deleted.
 */
public class DraftClearConfirmListener implements DialogInterface.OnClickListener {
    public final NoteListFragment owner;

    public DraftClearConfirmListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListFragment.deleteSelectedNotesFor(owner);
    }
}
