package app.notice.ui;

import android.content.DialogInterface;

/**
 * 确认删除监听
 */
public class GroupDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MemberListFragment helper;

    public GroupDialogConfirmListener(MemberListFragment delete) {
        helper = delete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming hands the delete back to the helper that owns the dialog.
        MemberListFragment.confirmDelete(helper);
    }
}
