/*
 * Click handler that closes its popup only when the popup exists and is showing; a tap with a null
 * or hidden popup does nothing.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹出框
 * */
public class PopupDismissClick implements View.OnClickListener {
    public final GroupSelectResPopup host;
    public final PopupWindow popup;

    public PopupDismissClick(GroupSelectResPopup host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
