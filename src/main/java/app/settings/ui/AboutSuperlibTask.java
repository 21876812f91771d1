/*
 * Context task whose update-check hook runs VersionChecker against the about activity. The context
 * given to the base class is passed separately and need not be that activity.
 */
package app.settings.ui;

import android.content.Context;

import com.elnoren.mobile.settings.AboutSuperlibActivity;

import app.common.util.ContextTask;
import app.common.util.VersionChecker;

public class AboutSuperlibTask extends ContextTask {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibTask(AboutSuperlibActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCheckUpdate() {
        VersionChecker.checkVersion(activity);
    }
}
