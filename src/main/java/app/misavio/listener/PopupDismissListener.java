/*
 * Tells the course task fragment's popup callback when a popup window closes.
 */
package app.misavio.listener;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CourseTaskFragment owner;

    public PopupDismissListener(CourseTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // A null callback means nobody is listening, and the dismiss is ignored.
        if (CourseTaskFragment.getPopupCallback(owner) != null)
            CourseTaskFragment.getPopupCallback(owner).onPopupDismiss();
    }
}
