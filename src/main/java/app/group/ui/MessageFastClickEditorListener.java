/*
 * Editor-action listener that consumes an action when CommonUtils.isFastClick reports a fast
 * repeat, ignoring the view, the action id and the key event.
 */
package app.group.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageFastClickEditorListener implements TextView.OnEditorActionListener {
    public final MessageSettingActivity activity;

    public MessageFastClickEditorListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consume the action on a fast repeated click
        if (CommonUtils.isFastClick()) {
            return true;
        }
        // Otherwise false is returned, leaving the action to the editor's default handling.
        return false;
    }
}
