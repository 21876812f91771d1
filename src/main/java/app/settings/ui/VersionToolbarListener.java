/*
 * Toolbar listener for the version screen. The left action acts like the back button, the right
 * action starts the upgrade through VersionUpgradActivity, and other actions do nothing.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.settings.VersionUpgradActivity;

public class VersionToolbarListener implements CToolbar.OnActionClickListener {
    public final VersionUpgradActivity activity;

    public VersionToolbarListener(VersionUpgradActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == toolbar.getLeftAction()) {
            activity.onBackPressed();
        } else if (v == toolbar.getRightAction()) {
            VersionUpgradActivity.startUpgrade(activity);
        }
    }
}
