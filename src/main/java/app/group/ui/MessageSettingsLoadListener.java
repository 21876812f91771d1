/*
 * Callback for NotificationSettingsManager that passes each ResponseResult unchanged to
 * MessageSettingActivity.handleLoadResult, along with the activity given at construction.
 */
package app.group.ui;

import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

public class MessageSettingsLoadListener implements NotificationSettingsManager.ResultCallback {
    public final MessageSettingActivity activity;

    public MessageSettingsLoadListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseResult responseResult) {
        MessageSettingActivity.handleLoadResult(activity, responseResult);
    }
}
