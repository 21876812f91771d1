/*
 * Keeps the notice list in step with login state. On logout it clears the shared group manager and
 * the local list, destroys the groups loader, marks data as not loaded and refreshes the view. On
 * login it starts a manager load and the fragment's loading state.
 */
package app.group.listeners;

import com.elnoren.mobile.group.branch.GroupManager;

import app.auth.callback.BaseLoginAction;

public class OwnerLoadCallback extends BaseLoginAction {
    public final NoticeListFragment owner;

    public OwnerLoadCallback(NoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLogout() {
        GroupManager.getInstance(owner.getActivity()).clear();
        NoticeListFragment.getGroupList(owner).clear();
        // Destroying the loader keeps its old result from being delivered again after the next
        // login.
        owner.getLoaderManager().destroyLoader(NoticeListFragment.LOADER_GROUPS);
        NoticeListFragment.setDataLoaded(owner, false);
        NoticeListFragment.notifyDataChanged(owner);
    }

    @Override
    public void onLogin() {
        GroupManager.getInstance(owner.getActivity()).load(owner.getActivity(), GroupManager.LoadMode.LOAD);
        NoticeListFragment.onStartLoading(owner);
    }
}
