package app.notice.ui;

import android.content.DialogInterface;

/**
 * 取消删除监听
 */
public class GroupDialogCancelListener implements DialogInterface.OnClickListener {
    public final MemberListFragment fragment;

    public GroupDialogCancelListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only notifies the fragment; the dialog is not touched here.
        MemberListFragment.cancelDelete(fragment);
    }
}
