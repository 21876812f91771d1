package app.notice.ui;

import android.content.DialogInterface;

/**
 * 对话框消失监听
 */
public class GroupDialogDismissListener implements DialogInterface.OnClickListener {
    public final MemberListFragment helper;

    public GroupDialogDismissListener(MemberListFragment delete) {
        helper = delete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal is reported to the helper separately from cancel.
        MemberListFragment.dismissDelete(helper);
    }
}
