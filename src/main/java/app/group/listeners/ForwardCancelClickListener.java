/*
 * Only dismisses the popup window with no choice made; any OnDismissListener set on that window
 * still runs from dismiss.
 */
package app.group.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup without a choice.
 */
public class ForwardCancelClickListener implements View.OnClickListener {
    public final ForwardPopup popup;
    public final PopupWindow window;

    public ForwardCancelClickListener(ForwardPopup popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
