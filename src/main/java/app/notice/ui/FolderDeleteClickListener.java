/*
 * Dialog button handler that finishes the fragment's activity on click, ignoring both the dialog
 * and which button was pressed.
 */
package app.notice.ui;

import android.content.DialogInterface;

class FolderDeleteClickListener implements DialogInterface.OnClickListener {
    private final NoticeFolderBatchFragment owner;

    FolderDeleteClickListener(NoticeFolderBatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NoticeFolderBatchFragment.finishActivity(owner);
    }
}
