/*
 * Login-action callback: logout completion logs, refreshes user info and passes null to the
 * statistics update, while an account reset refreshes, reloads the profile and re-observes the
 * view model.
 */
package app.group.ui;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import app.auth.callback.BaseLoginAction;

public class PersonalLogoutCallback extends BaseLoginAction {
    public final MineFragment fragment;

    public PersonalLogoutCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogoutComplete() {
        CLog.log("person center logout complete");
        MineFragment.invokeRefreshUserInfo(fragment);
        // The cast selects the UserFlowerData overload of invokeUpdateStatisView for the null
        // argument.
        MineFragment.invokeUpdateStatisView(fragment, (UserFlowerData) null);
    }

    @Override
    public void onAccountReset() {
        MineFragment.invokeRefreshUserInfo(fragment);
        MineFragment.invokeLoadProfile(fragment);
        MineFragment.invokeObserveViewModel(fragment);
    }
}
