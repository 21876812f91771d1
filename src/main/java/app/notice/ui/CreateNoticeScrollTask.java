/*
 * Timer task that, on every tick, posts a new CreateNoticeChangeChecker built from this task to
 * the activity's handler, so the check runs on that handler's thread.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.TimerTask;

public class CreateNoticeScrollTask extends TimerTask {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeScrollTask(CreateNoticeActivity2 createNoticeActivity2) {
        activity = createNoticeActivity2;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.getHandler(activity).post(new CreateNoticeChangeChecker(this));
    }
}
