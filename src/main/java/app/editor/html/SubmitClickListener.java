/*
 * Handles the submit tap of a mission popup: if the popup has a listener, the listener hears the
 * submit and the window closes; otherwise nothing happens.
 */
package app.editor.html;

import android.view.View;
import android.widget.PopupWindow;

public class SubmitClickListener implements View.OnClickListener {

    public final MissionPopupWindow popup;
    public final PopupWindow window;

    public SubmitClickListener(MissionPopupWindow popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (MissionPopupWindow.getListener(popup) != null) {
            MissionPopupWindow.getListener(popup).onSubmit();
            // The window closes only after onSubmit returns.
            window.dismiss();
        }
    }
}
