/*
 * Gives the notice editor's content field focus and opens the soft keyboard for it when run.
 */
package app.notice.ui;

import app.protect.input.InputMethodHelper;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class FocusInputRunnable implements Runnable{
    public final CreateNoticeActivity2 activity;

    public FocusInputRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editorHelper.contentHolder.contentEdit.setFocusable(true);
        InputMethodHelper.showSoftInput(activity.editorHelper.contentHolder.contentEdit);
    }
}
