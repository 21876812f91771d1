/*
 * Dismisses the popup window first, then passes the resource choice to the popup's listener
 * through onSelectResource. When the popup has no listener, the tap just closes the window and
 * nothing else happens.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/** The popup's "资料": closes it and hands the choice to its listener. */
public class SelectResClickListener implements View.OnClickListener {
    public final GroupSelectResPopup popup;
    public final PopupWindow popupWindow;

    public SelectResClickListener(GroupSelectResPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (GroupSelectResPopup.getListener(popup) != null) {
            GroupSelectResPopup.getListener(popup).onSelectResource();
        }
    }
}
