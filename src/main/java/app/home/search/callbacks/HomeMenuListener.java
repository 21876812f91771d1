/*
 * Handles popup menu picks on the home tab by comparing the chosen title with localized strings.
 * The scan item starts scanning. The invite code item sends guest accounts to login and otherwise
 * opens the value-completion screen for a result.
 */
package app.home.search.callbacks;

import android.content.Intent;

import com.elnoren.mobile.MainTabActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.study.account.AccountManager;

import app.core.lib.menu.PopupMenu;

import app.common.util.StringUtils;

import java.util.Objects;

public class HomeMenuListener implements PopupMenu.OnItemClickListener {
    public final HomeTabFragment host;

    public HomeMenuListener(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onMenuItemClick(String title) {
        // Titles are matched by their text, so they must equal these string resources exactly; a
        // title that matches neither does nothing.
        if (Objects.equals(title,host.getString(R.string.to_scan))) {
            host.startScan();
        } else if (StringUtils.isEqual(title,host.getString(com.fanzhou.R.string.inviteCode_title))) {
            // Guest accounts go to login instead of the invite code screen.
            if (AccountManager.getInstance().isGuest()) {
                AccountManager.getInstance().toLogin();
            } else {
                Intent intent = new Intent(host.getContext(), CompleteValueActivity.class);
                intent.putExtra("fromWhere", "home_update");
                intent.putExtra("mustBindHome", 0);
                // Started from the activity, so the result is delivered to the activity's
                // onActivityResult under REQUEST_INVITATION_CODE, not to this fragment.
                host.getActivity().startActivityForResult(intent, MainTabActivity.REQUEST_INVITATION_CODE);
            }
        }
    }

}
