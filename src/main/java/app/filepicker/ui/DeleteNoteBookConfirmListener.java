/*
 * A dialog click listener that passes its stored list fragment and notebook to
 * NoteListFragment.deleteNoteBookFor.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteBook;

/**
 * The delete confirmed: the notebook and what it holds are deleted.
 */
public class DeleteNoteBookConfirmListener implements DialogInterface.OnClickListener {
    public final NoteListFragment owner;
    public final NoteBook noteBook;

    public DeleteNoteBookConfirmListener(NoteListFragment owner, NoteBook noteBook) {
        this.owner = owner;
        this.noteBook = noteBook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is set on deletes.
        NoteListFragment.deleteNoteBookFor(owner, noteBook);
    }
}
