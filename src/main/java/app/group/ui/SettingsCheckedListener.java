/*
 * Applies changes to AppSettingActivity's notice switch. Turning it off disables notices and
 * notifies ProtectionManager. Turning it on enables them the same way only when notification
 * permission is enabled; otherwise it requests the permission and puts the switch back to off.
 */
package app.group.ui;

import android.widget.CompoundButton;

import a.f.n.base.ProtectionManager;
import app.client.lib.permission.NotificationPermission;
import com.elnoren.mobile.main.branch.AppSettingActivity;

public class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingActivity activity;

    public SettingsCheckedListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (NotificationPermission.isEnabled(this.activity.getApplicationContext())) {
                NoticeSwitchManager.getInstance().setNoticeEnabled(activity.getApplicationContext(), true);
                ProtectionManager.getInstance().notifyStatusChanged();
            } else {
                // 没有通知权限时去申请，并把开关恢复为关闭
                NotificationPermission.request(activity);
                // The listener is detached while the switch is unchecked, so setChecked(false)
                // does not call back into this method and disable notices. The activity's own
                // listener is then reattached.
                AppSettingActivity.getNoticeSwitch(activity).setOnCheckedChangeListener(null);
                AppSettingActivity.getNoticeSwitch(activity).setChecked(false);
                AppSettingActivity.getNoticeSwitch(activity).setOnCheckedChangeListener(AppSettingActivity.getNoticeSwitchListener(activity));
            }
        } else {
            NoticeSwitchManager.getInstance().setNoticeEnabled(activity.getApplicationContext(), false);
            ProtectionManager.getInstance().notifyStatusChanged();
        }
    }
}
