package app.notice.ui;

import android.content.DialogInterface;

/**
 * 取消删除监听
 */
public class GroupDialogCancelListener implements DialogInterface.OnClickListener {
    public final MemberListFragment helper;

    public GroupDialogCancelListener(MemberListFragment delete) {
        helper = delete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only notifies the helper; the dialog is not touched here.
        MemberListFragment.cancelDelete(helper);
    }
}
