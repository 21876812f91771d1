/*
 * Runnable that calls the activity's static refresh helper when run, so a refresh can be posted or
 * scheduled for later.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

class CreateNoticeRefreshRunnable implements Runnable {
    private final CreateNoticeActivity2 activity;

    CreateNoticeRefreshRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.refresh(activity);
    }
}
