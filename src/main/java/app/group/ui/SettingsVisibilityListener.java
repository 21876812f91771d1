/*
 * Shows AppSettingActivity's setting layout when the item reports on, and hides it when it reports
 * off. The status string is not read.
 */
package app.group.ui;

import android.view.View;

import com.elnoren.mobile.main.branch.AppSettingActivity;

import app.client.mobile.main.setting.SettingsItemView;

public class SettingsVisibilityListener implements SettingsItemView.SettingsItemListener {

    public final AppSettingActivity activity;

    public SettingsVisibilityListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOn, String status) {
        if (isOn) {
            AppSettingActivity.getSettingLayout(this.activity).setVisibility(View.VISIBLE);
        } else {
            AppSettingActivity.getSettingLayout(this.activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {

    }
}
