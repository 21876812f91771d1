/*
 * Forwards a compound button's checked changes to MessageSettingActivity, calling
 * handleNotifyChecked on check and handleNotifyUnchecked on uncheck, each with the activity.
 */
package app.group.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageNotifyListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageSettingActivity activity;

    public MessageNotifyListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Because of this branch, the first handler always receives true and the second false.
        if (isChecked) {
            MessageSettingActivity.handleNotifyChecked(activity, isChecked);
        } else {
            MessageSettingActivity.handleNotifyUnchecked(activity, isChecked);
        }
    }
}
