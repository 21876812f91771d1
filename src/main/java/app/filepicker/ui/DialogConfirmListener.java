/*
 * Confirm handler that picks a removal path by entry type. It calls removeSelected for
 * NoteArgs.ENTRY_TYPE_PRIMARY and deleteSelected for every other type.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import app.note.NoteArgs;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final NoteListController owner;



    public DialogConfirmListener(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not read, so this handler acts the same for whichever button it is
        // attached to.
        if (NoteListController.getEntryType(owner) != NoteArgs.ENTRY_TYPE_PRIMARY) {
            NoteListController.deleteSelected(owner);
        } else {
            NoteListController.removeSelected(owner);
        }
    }
}
