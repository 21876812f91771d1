/*
 * Dismisses the popup window before anything else, then passes the cloud choice to the popup's
 * listener through onSelectCloud. With no listener set, the tap only closes the window.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/** The popup's "云盘": closes it and hands the choice to its listener. */
public class SelectCloudClickListener implements View.OnClickListener {
    public final GroupSelectResPopup popup;
    public final PopupWindow popupWindow;

    public SelectCloudClickListener(GroupSelectResPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (GroupSelectResPopup.getListener(popup) != null) {
            GroupSelectResPopup.getListener(popup).onSelectCloud();
        }
    }
}
