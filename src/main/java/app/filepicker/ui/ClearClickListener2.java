/*
 * Dialog button handler that clears the NoteListFragment's selection, reloads its notes, sets the
 * toolbar's right action from the remaining selected notebooks, and scrolls the list back to the
 * top.
 */
package app.filepicker.ui;

import android.content.DialogInterface;
import android.view.View;

public class ClearClickListener2 implements DialogInterface.OnClickListener {

    public final NoteListFragment owner;

    public ClearClickListener2(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListFragment.clearSelection(owner);
        NoteListFragment.reloadNotesFor(owner);
        // This check runs after both clearing and reloading, so visibility follows the selection
        // that is left after those steps. GONE also removes the action from the layout.
        if (!NoteListFragment.getSelectedNoteBooks(owner).isEmpty()) {
            NoteListFragment.getToolbar(owner).getRightAction().setVisibility(View.VISIBLE);
        } else {
            NoteListFragment.getToolbar(owner).getRightAction().setVisibility(View.GONE);
        }
        NoteListFragment.scrollToTopFor(owner);
    }
}
