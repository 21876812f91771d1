package app.notice.ui;

import android.content.DialogInterface;

/**
 * 确认删除监听
 */
public class GroupDialogConfirmListener implements DialogInterface.OnClickListener {
    public final NoticeDeleteHelper helper;

    public GroupDialogConfirmListener(NoticeDeleteHelper delete) {
        helper = delete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming hands the delete back to the helper that owns the dialog.
        NoticeDeleteHelper.confirmDelete(helper);
    }
}
