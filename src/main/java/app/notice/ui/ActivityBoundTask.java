/*
 * Async task base that only keeps a reference to the notice-creation activity it works for.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ActivityBoundTask extends AsyncTaskBase {

    public final CreateNoticeActivity2 activity;

    public ActivityBoundTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }
}
