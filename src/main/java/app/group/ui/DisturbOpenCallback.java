/*
 * Handles a choice from a ListPickerDialog on the message settings screen. Picking the entry whose
 * text equals the msg_disturb_open string confirms through MessageSettingActivity with the stored
 * flag, and cancelling the dialog goes to the activity's cancel path.
 */
package app.group.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class DisturbOpenCallback implements ListPickerDialog.ChoiceDialogListener {
    public final MessageSettingActivity activity;
    public final boolean enabled;

    public DisturbOpenCallback(MessageSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSelected(String choice) {
        // Matching is by displayed text, so any other entry makes no call at all.
        if (StringUtils.isEqual(choice, activity.getString(R.string.msg_disturb_open))) {
            MessageSettingActivity.confirmDisturbOpen(activity, enabled);
        }
    }

    @Override
    public void onCancel() {
        MessageSettingActivity.cancelDisturbOpen(activity);
    }

}
