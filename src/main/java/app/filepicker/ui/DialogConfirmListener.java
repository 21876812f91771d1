package app.filepicker.ui;

import android.content.DialogInterface;

import app.note.NoteArgs;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final NoteDeleteFragment owner;



    public DialogConfirmListener(NoteDeleteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The primary entry type calls removeSelected. Every other entry type calls
        // deleteSelected.
        if (NoteDeleteFragment.getEntryType(owner) != NoteArgs.ENTRY_TYPE_PRIMARY) {
            NoteDeleteFragment.deleteSelected(owner);
        } else {
            NoteDeleteFragment.removeSelected(owner);
        }
    }
}
