/*
 * Wraps a call to CreateNoticeActivity2.refresh for the captured activity in a Runnable, so the
 * refresh can be handed to code that runs Runnables.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeRefreshRunnable2 implements Runnable {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeRefreshRunnable2(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.refresh(activity);
    }
}
