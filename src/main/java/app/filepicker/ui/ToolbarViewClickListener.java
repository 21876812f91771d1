package app.filepicker.ui;

import android.view.View;

/**
 * A tap on the title bar scrolls the list back to its top.
 */
public class ToolbarViewClickListener implements View.OnClickListener {
    public final NoteListFragment owner;

    public ToolbarViewClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NoteListFragment.scrollToTopFor(owner);
    }
}
