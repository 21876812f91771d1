package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

public class PopupActionClick implements View.OnClickListener {
    public final PopupOwner host;
    public final PopupWindow popup;
    public PopupActionClick(PopupOwner host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    /**
     * Closes the popup before handing the action to the host.
     */
    public void onClick(View v) {
        popup.dismiss();
        PopupOwner.onPopupAction(host);
    }
}
