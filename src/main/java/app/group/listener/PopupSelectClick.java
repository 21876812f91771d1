/*
 * Click handler that dismisses the popup and then sets the editor activity's mode to 0, in that
 * order, so the popup is closed before the mode changes.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import android.view.View;
import android.widget.PopupWindow;

public class PopupSelectClick implements View.OnClickListener {
    public final GroupProfileEditorActivity host;
    public final PopupWindow popup;

    public PopupSelectClick(GroupProfileEditorActivity host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        GroupProfileEditorActivity.setMode(host, 0);
    }
}
