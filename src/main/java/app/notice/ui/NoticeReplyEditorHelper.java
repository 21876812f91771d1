/*
 * AsyncTaskBase subclass that only stores the reply editor activity; this class overrides none of
 * the task's steps.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

public class NoticeReplyEditorHelper extends AsyncTaskBase {
    public final NoticeReplyEditorActivity activity;

    public NoticeReplyEditorHelper(NoticeReplyEditorActivity activity) {
        this.activity = activity;
    }
}
