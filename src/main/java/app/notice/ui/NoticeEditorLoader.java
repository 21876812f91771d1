/*
 * Async task tied to a notice editor activity. It holds the activity for use by code like
 * NoticeEditorDelayedRunnable.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

public class NoticeEditorLoader extends AsyncTaskBase {
    public final CreateNoticeEditorActivity activity;

    public NoticeEditorLoader(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }
}
