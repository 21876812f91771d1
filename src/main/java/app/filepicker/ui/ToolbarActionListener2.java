/*
 * Handles toolbar action clicks for a note list controller by comparing the clicked view, by
 * identity, with the toolbar's action views. The left action finishes the host activity, and the
 * second right action passes the notebook to onRightActionClicked.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {
    public final NoteListController host;

    public ToolbarActionListener2(NoteListController host) {
        this.host = host;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View contentView) {
        // The toolbar is fetched again for each comparison rather than held in this listener.
        if (contentView == NoteListController.getToolbar(host).getLeftAction()) {
            NoteListController.getHostActivity(host).finish();
        } else if (contentView == NoteListController.getToolbar(host).getRightAction()) {
        } else if (contentView == NoteListController.getToolbar(host).getRightAction2()) {
            host.onRightActionClicked(NoteListController.getNoteBook(host));
        }
    }

}
