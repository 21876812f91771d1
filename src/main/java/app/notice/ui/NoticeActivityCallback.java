/*
 * Sends the notice from CreateNoticeActivity2 when the user confirms the dialog this listener is
 * attached to.
 */
package app.notice.ui;

import app.common.dialog.ConfirmDialog;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class NoticeActivityCallback implements ConfirmDialog.ConfirmListener {
    public final CreateNoticeActivity2 activity;

    public NoticeActivityCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendNotice();
    }
}
