/*
 * Deferred task that shows the activity's popup above its anchor view and registers it with
 * PopupManager, unless the activity is already destroyed.
 */
package app.notice.ui;

import android.view.Gravity;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.common.util.DensityUtils;
import app.core.common.popup.PopupManager;
import app.base.util.ImageLoader;

public class ShowPopupRunnable implements Runnable {
    public final CreateNoticeActivity2 activity;

    public ShowPopupRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        // A negative y offset of anchor height plus 135dp lifts the popup above the anchor. For
        // example, a 48px anchor at density 2 gives h = 48 + 270 = 318, and the popup is shifted
        // 12dp (24px) to the right.
        int h = CreateNoticeActivity2.getAnchorView(activity).getHeight() + DensityUtils.dp2px(activity, 135.0F);
        activity.popupWindow.showAsDropDown(CreateNoticeActivity2.getAnchorView(activity), DensityUtils.dp2px(activity, 12.0F), -h, Gravity.LEFT | Gravity.BOTTOM);
        PopupManager.getInstance().add(activity.popupWindow);
    }
}
