/*
 * Handles a dialog button press, whichever button this listener is attached to, by calling
 * NoticeFolderBatchFragment.saveOrder on the owning fragment with true.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final NoticeFolderBatchFragment owner;

    public ConfirmDialogListener(NoticeFolderBatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeFolderBatchFragment.saveOrder(owner, true);
    }
}
