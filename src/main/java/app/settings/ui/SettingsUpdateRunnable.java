/*
 * Runnable wrapper so that SettingsActivity.updateSettings can be posted or scheduled. Each run
 * calls it once for the held activity.
 */
package app.settings.ui;

import com.elnoren.mobile.settings.SettingsActivity;

public class SettingsUpdateRunnable implements Runnable {
    public final SettingsActivity activity;

    public SettingsUpdateRunnable(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsActivity.updateSettings(activity);
    }
}
