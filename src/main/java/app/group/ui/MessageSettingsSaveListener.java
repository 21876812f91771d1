/*
 * Callback for NotificationSettingsManager that passes each ResponseResult unchanged to
 * MessageSettingActivity.handleSaveResult, along with the activity given at construction.
 */
package app.group.ui;

import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

public class MessageSettingsSaveListener implements NotificationSettingsManager.ResultCallback {
    public final MessageSettingActivity activity;

    public MessageSettingsSaveListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseResult responseResult) {
        MessageSettingActivity.handleSaveResult(activity, responseResult);
    }
}
