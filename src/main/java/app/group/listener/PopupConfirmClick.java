/*
 * Click handler that dismisses the popup before calling onPopupConfirm on the editor activity, so
 * the confirm step runs with the popup already closed.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import android.view.View;
import android.widget.PopupWindow;

public class PopupConfirmClick implements View.OnClickListener {
    public final GroupProfileEditorActivity host;
    public final PopupWindow popup;

    public PopupConfirmClick(GroupProfileEditorActivity host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        GroupProfileEditorActivity.onPopupConfirm(host);
    }
}
