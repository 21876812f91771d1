/*
 * UpdateChecker callback for the version screen. The start hook picks the loading text by the
 * manual-check flag and shows the loading view. The finish hook hides that view and fills the
 * version text from Global.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.VersionUpgradActivity;

import app.study.main.update.check.UpdateChecker;
import app.common.util.StringUtils;

public class VersionCheckCallback implements UpdateChecker.Callback {
    public final VersionUpgradActivity activity;

    public VersionCheckCallback(VersionUpgradActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckStart() {
        if (VersionUpgradActivity.isManualCheck(activity)) {
            ((TextView) VersionUpgradActivity.getLoadingView(activity).findViewById(R.id.tvLoading)).setText("正在检测新版本，请稍候…");
        } else {
            ((TextView) VersionUpgradActivity.getLoadingView(activity).findViewById(R.id.tvLoading)).setText(R.string.checking_version);
        }
        VersionUpgradActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckFinished(boolean newVersionAvailable, String updateInfo) {
        VersionUpgradActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A manual check writes the version name and clears the manual flag, so the next check
        // counts as automatic, and then skips the steps below.
        if (VersionUpgradActivity.isManualCheck(activity)) {
            VersionUpgradActivity.getVersionText(activity).setText(Global.verName);
            VersionUpgradActivity.setManualCheck(activity, false);
            return;
        }
        // An automatic check stops the upgrade task and fills in the version text only when it is
        // still empty.
        VersionUpgradActivity.getUpgradeTask(activity).stop();
        if (StringUtils.isEmpty(VersionUpgradActivity.getVersionText(activity).getText().toString())) {
            VersionUpgradActivity.getVersionText(activity).setText(Global.verName);
        }
    }
}
