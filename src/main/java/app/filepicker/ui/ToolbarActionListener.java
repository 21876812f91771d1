/*
 * Routes toolbar taps on a note detail screen by comparing the tapped view with the toolbar's left
 * action, right action and title view. Left goes back through the host activity. Right toggles the
 * reply order, or shows the floating menu when the screen came from the menu source type. The
 * title opens the shared note list, except for that source type.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

import app.note.NoteArgs;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final NoteDetailFragment owner;

    public ToolbarActionListener(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Views are compared by identity, so a tap on any other view falls through and does
        // nothing.
        if (v == NoteDetailFragment.getToolbar(owner).getLeftAction()) {
            NoteDetailFragment.getHostActivity(owner).onBackPressed();
        } else if (v == NoteDetailFragment.getToolbar(owner).getRightAction()) {
            if (NoteDetailFragment.getSourceType(owner) != NoteArgs.MENU_SOURCE_TYPE) {
                NoteDetailFragment.invokeToggleReplyOrder(owner);
            } else {
                NoteDetailFragment.invokeShowFloatingMenu(owner, NoteDetailFragment.getRightActionView(owner));
            }
        } else if (v == NoteDetailFragment.getToolbar(owner).getTitleView()) {
            if (NoteDetailFragment.getSourceType(owner) == NoteArgs.MENU_SOURCE_TYPE) {
                return;
            }
            NoteDetailFragment.invokeOpenShareNoteList(owner, NoteDetailFragment.getShareNoteId(owner), NoteDetailFragment.getNotebookName(owner));
        }
    }
}
