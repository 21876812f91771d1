/*
 * Handles a ListPickerDialog choice for a switch on the message settings screen. The
 * msg_disturb_open entry applies the switch with the stored value, while cancelling resets the
 * switch to the opposite value.
 */
package app.group.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class DisturbToggleCallback implements ListPickerDialog.ChoiceDialogListener {
    public final MessageSettingActivity activity;
    public final boolean enabled;

    public DisturbToggleCallback(MessageSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSelected(String choice) {
        if (StringUtils.isEqual(choice, activity.getString(R.string.msg_disturb_open))) {
            MessageSettingActivity.applySwitch(activity, enabled);
        }
    }

    @Override
    public void onCancel() {
        // Cancel resets to the inverse of the flag the dialog was created with, so enabled true
        // resets the switch to false.
        MessageSettingActivity.resetSwitch(activity, !enabled);
    }

}
