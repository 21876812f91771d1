/*
 * Forwards a compound button's checked changes to MessageSettingActivity, calling
 * handleSwitchChecked on check and handleSwitchUnchecked on uncheck, each with the activity.
 */
package app.group.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageSettingActivity activity;

    public MessageSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Because of this branch, the first handler always receives true and the second false.
        if (isChecked) {
            MessageSettingActivity.handleSwitchChecked(activity, isChecked);
        } else {
            MessageSettingActivity.handleSwitchUnchecked(activity, isChecked);
        }
    }
}
