/*
 * Passes the window's closing, whichever button caused it, to the popup listener's onDismiss, and
 * does nothing when no listener is set.
 */
package app.group.listeners;

import android.widget.PopupWindow;

/**
 * Tells the listener that the popup closed, whichever way.
 */
public class ForwardDismissListener implements PopupWindow.OnDismissListener {
    public final ForwardPopup popup;

    public ForwardDismissListener(ForwardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (ForwardPopup.getListener(popup) != null) {
            ForwardPopup.getListener(popup).onDismiss();
        }
    }
}
