/*
 * Shows the account menu for the loaded profile, or starts a profile load with a ProfileCallback
 * created with true when no profile is loaded yet.
 */
package app.group.ui;

import app.action.core.Operation;
import app.login.account.AccountMenuHelper;

public class ShareDialogOperation implements Operation {
    public final MineFragment fragment;

    public ShareDialogOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        if (MineFragment.getUserProfile(fragment) == null) {
            MineFragment.getProfileLoader(fragment).loadProfile(MineFragment.getHostActivity(fragment), fragment.new ProfileCallback(true));
        } else {
            // The AccountMenuHelper is built once and kept on the fragment, with a QrCodeOperation
            // as its listener; later runs reuse it.
            if (MineFragment.getStatisData(fragment) == null) {
                MineFragment.setStatisData(fragment, new AccountMenuHelper(MineFragment.getHostActivity(fragment)));
                MineFragment.getStatisData(fragment).setMenuListener(new QrCodeOperation(fragment));
            }
            // Binds the current profile on every run, and calls show only when the menu is not
            // already showing.
            MineFragment.getStatisData(fragment).bind(MineFragment.getUserProfile(fragment));
            if (!MineFragment.getStatisData(fragment).isShowing()) {
                MineFragment.getStatisData(fragment).show();
            }
        }
    }
}
