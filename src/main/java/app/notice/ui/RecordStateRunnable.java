/*
 * When run, passes the recording flag fixed at construction to
 * CreateNoticeEditorActivity.setRecording for the callback's activity, so each change of state
 * needs its own instance.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

/** Tells the composer that a recording opened or closed. */
public class RecordStateRunnable implements Runnable {
    public final CreateNoticeEditorCallback callback;
    public final boolean isRecording;

    public RecordStateRunnable(CreateNoticeEditorCallback callback, boolean isRecording) {
        this.callback = callback;
        this.isRecording = isRecording;
    }

    @Override
    public void run() {
        CreateNoticeEditorActivity.setRecording(callback.activity, isRecording);
    }
}
