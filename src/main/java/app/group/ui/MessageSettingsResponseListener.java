/*
 * Callback for NotificationSettingsManager whose onResult hands the ResponseResult, as received,
 * to MessageSettingActivity.handleResponse together with the activity stored at construction.
 */
package app.group.ui;

import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

public class MessageSettingsResponseListener implements NotificationSettingsManager.ResultCallback {
    public final MessageSettingActivity activity;

    public MessageSettingsResponseListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseResult responseResult) {
        MessageSettingActivity.handleResponse(activity, responseResult);
    }
}
