/*
 * Dismiss listener installed by NoteDragHelper.attachToPopups; it clears the helper's attached
 * flag when the popup closes, so isAttached then returns false.
 */
package app.filepicker.ui;

import android.widget.PopupWindow;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    public final NoteDragHelper dragHelper;

    public PopupDismissListener3(NoteDragHelper dragHelper) {

        this.dragHelper = dragHelper;
    }

    @Override
    public void onDismiss() {
        NoteDragHelper.setAttached(dragHelper, false);
    }
}
