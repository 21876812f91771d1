package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;

/**
 * A note menu's to-do: closes the menu and hands the note, as an attachment, to the notice composer.
 */
public class TodoClickListener implements View.OnClickListener {
    public final NoteListFragment owner;
    public final PopupWindow popup;
    public final Note note;

    public TodoClickListener(NoteListFragment owner, PopupWindow popup, Note note) {
        this.owner = owner;
        this.popup = popup;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        NoteListFragment.shareNoteAttachmentFor(owner, note);
    }
}
