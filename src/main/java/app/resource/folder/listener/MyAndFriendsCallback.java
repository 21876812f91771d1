/*
 * Handles the header item actions of the my-and-friends fragment. Refresh reloads the fragment's
 * data at once. The primary, secondary and tertiary actions each go first through
 * AccountManager.checkAccount, with the fragment and a matching callback object that wraps this
 * one.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.HeaderSubscripItemView;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

public class MyAndFriendsCallback implements HeaderSubscripItemView.ActionCallback {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsCallback(MyAndFriendsSubDataFragment myAndFriendsSubDataFragment) {
        this.fragment = myAndFriendsSubDataFragment;
    }

    @Override
    public void onPrimaryAction() {
        AccountManager.getInstance().checkAccount(this.fragment, new PrimaryActionCallback(this));
    }

    @Override
    public void onRefresh() {
        // Refresh is the only action that skips the account check.
        MyAndFriendsSubDataFragment.refreshData(this.fragment);
    }

    @Override
    public void onSecondaryAction() {
        AccountManager.getInstance().checkAccount(this.fragment, new SecondaryActionCallback(this));
    }

    @Override
    public void onTertiaryAction() {
        AccountManager.getInstance().checkAccount(this.fragment, new TertiaryActionCallback(this));
    }
}
