/*
 * Clears the editor activity's input text to an empty string whenever the attached popup window is
 * dismissed, however the dismissal happens.
 */
package app.notice.ui;

import android.widget.PopupWindow;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

class EditorDismissListener implements PopupWindow.OnDismissListener {
    private final CreateNoticeEditorActivity activity;

    EditorDismissListener(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        CreateNoticeEditorActivity.setInputText(activity, "");
    }
}
