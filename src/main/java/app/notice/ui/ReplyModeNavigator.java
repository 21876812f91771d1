/*
 * Opens the reply-mode and unread-reminder settings screens from the notice editor's operation
 * panel. Each intent carries the current value, and each screen is started for a result so the
 * editor can read the choice back under its own request code.
 */
package app.notice.ui;

import android.content.Intent;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.ui.NoticeReplyModeActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;

public class ReplyModeNavigator implements NoticeOperFragment.NoticeOperListener {

    public final CreateNoticeEditorActivity activity;

    public ReplyModeNavigator(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyModeClick() {
        Intent intent = new Intent(activity, NoticeReplyModeActivity.class);
        // The current mode is sent under "replyMode" so the screen opens with it selected.
        intent.putExtra("replyMode", CreateNoticeEditorActivity.getReplyMode(activity));
        activity.startActivityForResult(intent, CreateNoticeEditorActivity.REQUEST_REPLY_MODE);
    }

    @Override
    public void onRemindClick() {
        Intent intent = new Intent(activity, NoticeUnreadRemindActivity.class);
        // The remind info goes under "noticeRemindInfo", and REQUEST_REMIND keeps this result
        // apart from the reply-mode one.
        intent.putExtra("noticeRemindInfo", CreateNoticeEditorActivity.getRemindInfo(activity));
        activity.startActivityForResult(intent, CreateNoticeEditorActivity.REQUEST_REMIND);
    }
}
