package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;

/**
 * A button of a note's menu: closes the menu and pins or unpins the note.
 */
public class TopNoteClickListener implements View.OnClickListener {
    public final NoteListFragment owner;
    public final PopupWindow popup;
    public final Note note;

    public TopNoteClickListener(NoteListFragment owner, PopupWindow popup, Note note) {
        this.owner = owner;
        this.popup = popup;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        owner.toggleNoteTop(note);
    }
}
