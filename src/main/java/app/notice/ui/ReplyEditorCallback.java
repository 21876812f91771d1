/*
 * Confirm-dialog listener for the reply editor: confirming calls NoticeReplyEditorActivity's
 * static saveReply on the stored activity; this class has no cancel handling.
 */
package app.notice.ui;

import app.common.dialog.ConfirmDialog;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

public class ReplyEditorCallback implements ConfirmDialog.ConfirmListener{
    public final NoticeReplyEditorActivity activity;

    public ReplyEditorCallback(NoticeReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        NoticeReplyEditorActivity.saveReply(activity);
    }
}
