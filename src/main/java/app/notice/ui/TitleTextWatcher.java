/*
 * Watches the notice title field. It caps the title at 128 characters and refreshes the send
 * button after any change, except one where the title was empty and stays empty.
 */
package app.notice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import app.base.util.ToastUtils;

public class TitleTextWatcher implements TextWatcher {
    public final CreateNoticeEditorActivity activity;
    /**
     * Length captured in beforeTextChanged and compared with the length after the change.
     */
    public int previousLength;

    public TitleTextWatcher(CreateNoticeEditorActivity activity) {
        this.activity = activity;
        previousLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            String edit = s.toString();
            // Longer text is cut to its first 128 characters with a toast. For example, pasting
            // 130 characters keeps 128.
            if (edit.length() > 128) {
                CreateNoticeEditorActivity.getNoticeEditor(activity).setTitle(edit.substring(0, 128));
                ToastUtils.show(activity, "最多128个字哦");
            }
            int newLength = s.toString().length();
            // The three cases cover every change except empty to empty, so the send button updates
            // unless the title stayed empty.
            if (previousLength == 0 && newLength > 0 ||
                    previousLength > 0 && newLength == 0 ||
                    previousLength > 0 && newLength > 0) {
                CreateNoticeEditorActivity.updateSendButton(
                        activity,
                        CreateNoticeEditorActivity.getNoticeTitle(activity),
                        CreateNoticeEditorActivity.getNoticeContent(activity));
            }
        }
    }
}
