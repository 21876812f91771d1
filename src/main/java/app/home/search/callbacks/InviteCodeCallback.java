/*
 * Invite code listener for the home tab: a received code resets the holder's stored code to null
 * and reloads the content, while cancel switches the unit with false.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.study.home.InviteCode;

import app.core.mobile.study.home.InviteCodeLoader;

public class InviteCodeCallback implements InviteCodeLoader.InviteCodeListener {
    public final HomeTabFragment host;

    public InviteCodeCallback(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onInviteCode(InviteCode inviteCodeResult) {
        HomeTabFragment.getInviteCodeHolder(host).setCode((String)null);
        host.reloadContent();
    }

    @Override
    public void onCancel() {
        HomeTabFragment.switchUnit(host,false);
    }
}
