/*
 * Routes toolbar action clicks in the note list by comparing the clicked view with each toolbar
 * action. The left action goes back. The right action creates a note, or in selection mode
 * finishes with the selection. The second right action clears drafts or opens a menu.
 */
package app.filepicker.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class NoteToolbarActionListener implements CToolbar.OnActionClickListener {
    public final NoteListFragment fragment;

    public NoteToolbarActionListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        // Views are compared by identity, so a view matching none of the three actions is ignored.
        if (view == NoteListFragment.getToolbar(fragment).getLeftAction()) {
            NoteListFragment.getHostActivity(fragment).onBackPressed();
        } else if (view == NoteListFragment.getToolbar(fragment).getRightAction()) {
            if (!NoteListFragment.isSelectionMode(fragment)) {
                fragment.openCreateNote();
            } else {
                NoteListFragment.finishWithSelectionFor(fragment);
            }
        } else if (view == NoteListFragment.getToolbar(fragment).getRightAction2()) {
            // Only a notebook whose cid is "-2" gets the draft-clear dialog. A null notebook falls
            // through to the menu.
            if ((NoteListFragment.getNoteBook(fragment) != null &&
                    TextUtils.equals(NoteListFragment.getNoteBook(fragment).getCid(), "-2"))) {
                NoteListFragment.showDraftClearDialogFor(fragment);
            } else {
                fragment.showMenuPopup(NoteListFragment.getRightAction2(fragment));
            }
        }
    }

}
