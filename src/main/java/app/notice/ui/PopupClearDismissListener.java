/*
 * Resets CreateNoticeActivity2's input text to an empty string whenever the popup it is attached
 * to closes.
 */
package app.notice.ui;

import android.widget.PopupWindow;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class PopupClearDismissListener implements PopupWindow.OnDismissListener {
    public final CreateNoticeActivity2.InputPopupHandler host;

    public PopupClearDismissListener(CreateNoticeActivity2.InputPopupHandler host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        CreateNoticeActivity2.setInputText(host.activity, "");
    }
}
