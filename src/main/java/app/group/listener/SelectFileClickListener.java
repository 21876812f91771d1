/*
 * Dismisses the popup window first, then passes the file choice to the popup's listener through
 * onSelectFile. When the popup has no listener, the tap just closes the window and nothing else
 * happens.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/** The popup's "文件": closes it and hands the choice to its listener. */
public class SelectFileClickListener implements View.OnClickListener {
    public final GroupSelectResPopup popup;
    public final PopupWindow popupWindow;

    public SelectFileClickListener(GroupSelectResPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (GroupSelectResPopup.getListener(popup) != null) {
            GroupSelectResPopup.getListener(popup).onSelectFile();
        }
    }
}
