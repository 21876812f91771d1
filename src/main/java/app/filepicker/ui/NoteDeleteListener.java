/*
 * Dialog button handler that removes its note from the note list fragment, whatever button was
 * pressed.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteListener implements DialogInterface.OnClickListener {
    public final NoteListFragment fragment;
    public final NoteInfo info;

    public NoteDeleteListener(NoteListFragment fragment, NoteInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The info must actually be a Note; any other NoteInfo throws ClassCastException at this
        // cast.
        NoteListFragment.removeNoteFromListFor(fragment, (Note) info);
    }
}
