/*
 * Deferred task that dismisses the activity's popup window, doing nothing once
 * ImageLoader.isDestroyed reports the activity as destroyed.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.base.util.ImageLoader;

public class DismissPopupRunnable implements Runnable {
    public final CreateNoticeActivity2 activity;

    public DismissPopupRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        activity.popupWindow.dismiss();
    }

}
