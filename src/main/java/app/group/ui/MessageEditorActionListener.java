/*
 * Editor-action listener that swallows actions arriving as fast repeated clicks, as reported by
 * CommonUtils.isFastClick, and lets every other action through.
 */
package app.group.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageEditorActionListener implements TextView.OnEditorActionListener {
    public final MessageSettingActivity activity;

    public MessageEditorActionListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consume the action on a fast repeated click
        if (CommonUtils.isFastClick()) {
            return true;
        }
        // Returning false leaves the action unhandled, so the editor's default behavior runs.
        return false;
    }
}
