/*
 * Dialog button handler that removes its note info from the note list fragment. It ignores which
 * button was pressed, so it acts the same on every button it is attached to.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteConfirmListener3 implements DialogInterface.OnClickListener {

    public final NoteListFragment fragment;
    public final NoteInfo info;

    public NoteDeleteConfirmListener3(NoteListFragment fragment, NoteInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListFragment.removeNoteFromListFor(fragment, info);
    }

}
