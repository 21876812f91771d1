/*
 * Runnable that carries a fixed enabled flag and, when run, passes it with the held activity to
 * the activity's static setEnabled, so the call can be posted to run later.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeRunnable implements Runnable {

    public final CreateNoticeActivity2 activity;
    public final boolean enabled;

    public CreateNoticeRunnable(CreateNoticeActivity2 createNoticeActivity2, boolean enabled) {
        activity = createNoticeActivity2;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.setEnabled(activity, enabled);
    }
}
