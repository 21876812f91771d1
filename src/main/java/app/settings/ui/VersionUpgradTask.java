/*
 * Context task whose update-check hook runs VersionChecker on the version upgrade activity. The
 * base context is passed separately from that activity.
 */
package app.settings.ui;

import android.content.Context;

import com.elnoren.mobile.settings.VersionUpgradActivity;

import app.common.util.ContextTask;
import app.common.util.VersionChecker;

public class VersionUpgradTask extends ContextTask {
    public final VersionUpgradActivity activity;

    public VersionUpgradTask(VersionUpgradActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onCheckUpdate() {
        VersionChecker.checkVersion(activity);
    }
}
