/*
 * Scrolls the create-notice list when the contacts input view asks for an adjustment, so that the
 * input sits at a fixed offset from the window top. A false flag does nothing.
 */
package app.notice.ui;

import app.common.util.DensityUtils;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;

public class ContactsInputScrollListener implements ContactsCompletionInputView.OnAdjustListener {

    public final CreateNoticeActivity2 activity;

    public ContactsInputScrollListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdjust(boolean adjust) {
        // Scroll the list so the contacts input ends up 86dp below the window top
        if (adjust) {
            int[] windowPosition = new int[2];
            activity.headerHolder.receiverHolder.contactsInputView.getLocationInWindow(windowPosition);
            // Example: if the input's top is at 500px and dp2px gives 258px for 86dp, the distance
            // is 242, so the list scrolls by 242px. A negative result scrolls the other way.
            int scrollDistance = windowPosition[1] - DensityUtils.dp2px(activity.context, 86);
            CreateNoticeActivity2.getListView(activity).scrollListBy(scrollDistance);
        }
    }
}
