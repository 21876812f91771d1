/*
 * Click handler that dismisses the popup first and then runs the editor activity's popup action,
 * so the popup is already gone when that action starts.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import android.view.View;
import android.widget.PopupWindow;

public class PopupActionClick implements View.OnClickListener {
    public final GroupProfileEditorActivity host;
    public final PopupWindow popup;
    public PopupActionClick(GroupProfileEditorActivity host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        GroupProfileEditorActivity.onPopupAction(host);
    }
}
