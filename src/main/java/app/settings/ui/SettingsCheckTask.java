/*
 * Context task for SettingsActivity whose init hook loads the activity's settings through the
 * static loadSettings helper. The activity is held separately from the base context.
 */
package app.settings.ui;

import android.content.Context;

import com.elnoren.mobile.settings.SettingsActivity;

import app.common.util.ContextTask;

public class SettingsCheckTask extends ContextTask {
    public final SettingsActivity activity;

    public SettingsCheckTask(SettingsActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onInit() {
        SettingsActivity.loadSettings(activity);
    }
}
