package app.notice.ui;

import android.content.DialogInterface;

/**
 * 确认删除监听
 */
public class GroupDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MemberListFragment fragment;

    public GroupDialogConfirmListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming hands the delete back to the fragment that owns the dialog.
        MemberListFragment.confirmDelete(fragment);
    }
}
