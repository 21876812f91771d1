package app.notice.ui;

import android.content.DialogInterface;

/**
 * 对话框消失监听
 */
public class GroupDialogDismissListener implements DialogInterface.OnClickListener {
    public final MemberListFragment fragment;

    public GroupDialogDismissListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal is reported to the fragment separately from cancel.
        MemberListFragment.dismissDelete(fragment);
    }
}
