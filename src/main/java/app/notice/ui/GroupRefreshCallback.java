/*
 * Handles a group refresh for the group list fragment. It switches the same loading and reload
 * views as the load callback, but on success it hands the manager's groups to the fragment's
 * updateGroupList.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

/**
 * 群组刷新回调
 */
public class GroupRefreshCallback implements GroupManager.OnLoadListener {
    public final GroupListFragment2 fragment;

    public GroupRefreshCallback(GroupListFragment2 groupListFragment2) {
        fragment = groupListFragment2;
    }

    @Override
    public void onComplete(boolean loaded, String msg) {
        GroupListFragment2.getLoadingView(fragment).setVisibility(View.GONE);
        if (GroupListFragment2.getListView(fragment).isRefreshing()) {
            GroupListFragment2.getListView(fragment).onRefreshComplete();
        }
        if (loaded) {
            List<Group> groups = GroupManager.getInstance(fragment.getActivity()).getGroups();
            // Only success changes the list. A failed refresh hides the loading view and ends the
            // pull but shows no reload view or message, and the current groups stay as they were.
            GroupListFragment2.updateGroupList(fragment, groups);
        }
    }

    @Override
    public void onStart() {
        GroupListFragment2.getReloadView(fragment).setVisibility(View.GONE);
        GroupListFragment2.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
