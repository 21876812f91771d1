/*
 * Delayed runnable that sets scroll mode 2 on the creating activity's editor. The null check
 * covers an editor that is not available when the delay ends.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

/**
 * 延时运行任务
 */
public class NoticeEditorDelayedRunnable implements Runnable {
    public final NoticeEditorLoader holder;

    public NoticeEditorDelayedRunnable(NoticeEditorLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (CreateNoticeEditorActivity.getEditor(holder.activity) != null) {
            CreateNoticeEditorActivity.getEditor(holder.activity).setScrollMode(2);
        }
    }
}
