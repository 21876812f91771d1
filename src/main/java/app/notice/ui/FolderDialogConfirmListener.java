/*
 * Dialog click listener that forwards a click from any button it is set on to
 * MemberListFragment.onConfirm with the stored fragment, ignoring which.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class FolderDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MemberListFragment helper;

    public FolderDialogConfirmListener(MemberListFragment helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        MemberListFragment.onConfirm(this.helper);
    }
}
