/*
 * Routes a compound button's checked changes to MessageSettingActivity: checking calls
 * handleMessageChecked and unchecking calls handleMessageUnchecked, each with the activity and the
 * new state.
 */
package app.group.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageSettingActivity activity;

    public MessageCheckedChangeListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Because of this branch, the first handler always receives true and the second false.
        if (isChecked) {
            MessageSettingActivity.handleMessageChecked(activity, isChecked);
        } else {
            MessageSettingActivity.handleMessageUnchecked(activity, isChecked);
        }
    }
}
