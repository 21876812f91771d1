package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;

/**
 * The delete confirmed: the note leaves the list (into the recycle bin, or gone from the drafts).
 */
public class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {
    public final NoteListFragment owner;
    public final Note note;

    public DeleteNoteConfirmListener(NoteListFragment owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListFragment.removeNoteFromListFor(owner, note);
    }
}
