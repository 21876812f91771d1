/*
 * Passes a ResponseResult from a NotificationSettingsManager request to
 * MessageSettingActivity.handleResult, together with the activity and the enabled flag captured
 * when this listener was built.
 */
package app.group.ui;

import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

public class ResponseResultListener implements NotificationSettingsManager.ResultCallback {
    public final MessageSettingActivity activity;
    public final boolean enabled;

    public ResponseResultListener(MessageSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onResult(ResponseResult data) {
        MessageSettingActivity.handleResult(activity, data, enabled);
    }
}
