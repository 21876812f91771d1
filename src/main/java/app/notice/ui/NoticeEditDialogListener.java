/*
 * Puts text entered in the input popup into CreateNoticeActivity2, redraws the input view and
 * closes the popup. The text is set before the refresh so the redrawn view shows it.
 */
package app.notice.ui;

import app.notice.widget.NoticeInputPopup;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class NoticeEditDialogListener implements NoticeInputPopup.OnInputListener {
    public final CreateNoticeActivity2.InputPopupHandler host;

    public NoticeEditDialogListener(CreateNoticeActivity2.InputPopupHandler host) {
        this.host = host;
    }

    @Override
    public void onInput(String str) {
        CreateNoticeActivity2.setInputText(host.activity, str);
        CreateNoticeActivity2.refreshInputView(host.activity);
        CreateNoticeActivity2.getInputPopup(host.activity).dismiss();
    }
}
