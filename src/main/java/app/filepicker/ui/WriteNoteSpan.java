package app.filepicker.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * "写一条" in an empty notebook's tip: opens the note editor.
 */
public class WriteNoteSpan extends ClickableSpan {
    public final NoteListFragment owner;

    public WriteNoteSpan(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        owner.openCreateNote();
    }
}
