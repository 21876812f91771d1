package app.group.ui;

import app.client.base.action.RefreshListener;

public class PersonalRefreshCallback implements RefreshListener {
    public final MineFragment fragment;

    public PersonalRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A refresh only re-runs invokeRefreshUserInfo. The profile is not reloaded.
     */
    @Override
    public void onRefresh() {
        MineFragment.invokeRefreshUserInfo(fragment);
    }
}
