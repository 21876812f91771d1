/*
 * Dismisses the window first, so it is closed before the listener hears the topic choice. A popup
 * with no listener only closes.
 */
package app.group.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup and tells the listener the choice.
 */
public class ForwardTopicClickListener implements View.OnClickListener {
    public final ForwardPopup popup;
    public final PopupWindow window;

    public ForwardTopicClickListener(ForwardPopup popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (ForwardPopup.getListener(popup) != null) {
            ForwardPopup.getListener(popup).onSelectTopic();
        }
    }
}
