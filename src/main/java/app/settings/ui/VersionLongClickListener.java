/*
 * Long-pressing the version view turns on the activity's debug mode. Returning true consumes the
 * press, so no ordinary click follows.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.VersionUpgradActivity;

public class VersionLongClickListener implements View.OnLongClickListener {
    public final VersionUpgradActivity activity;

    public VersionLongClickListener(VersionUpgradActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        VersionUpgradActivity.enableDebugMode(activity);
        return true;
    }
}
