/*
 * Handles the first group load for the group list fragment. onStart hides the reload view and
 * shows the loading view. onComplete hides the loading view, ends any pull-to-refresh, and then
 * either copies the manager's groups into the fragment's list or shows the reload view and a
 * toast.
 */
package app.notice.ui;

import android.text.TextUtils;
import android.view.View;

import app.base.util.ToastUtils;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

/**
 * 群组加载回调
 */
public class GroupLoadCallback implements GroupManager.OnLoadListener {
    public final GroupListFragment2 fragment;

    public GroupLoadCallback(GroupListFragment2 groupListFragment2) {
        fragment = groupListFragment2;
    }

    @Override
    public void onComplete(boolean loaded, String msg) {
        GroupListFragment2.getLoadingView(fragment).setVisibility(View.GONE);
        // Ends the pull-to-refresh only if one is in progress, so a load started without a pull
        // leaves the list's refresh state alone.
        if (GroupListFragment2.getListView(fragment).isRefreshing()) {
            GroupListFragment2.getListView(fragment).onRefreshComplete();
        }
        if (loaded) {
            List<Group> groups = GroupManager.getInstance(fragment.getActivity()).getGroups();
            // Clearing before addAll replaces the list contents instead of appending, so repeated
            // loads do not duplicate groups.
            GroupListFragment2.getGroupList(fragment).clear();
            GroupListFragment2.getGroupList(fragment).addAll(groups);
            if (GroupListFragment2.getGroupList(fragment).isEmpty()) {
                GroupListFragment2.getEmptyView(fragment).setVisibility(View.VISIBLE);
                // An empty result shows the empty view and posts a ReloadTask after 500 ms. A
                // non-empty result posts a FolderRefreshRunnable instead, with the same delay.
                GroupListFragment2.getListView(fragment).postDelayed(new ReloadTask(this), 500);
            } else {
                GroupListFragment2.getEmptyView(fragment).setVisibility(View.GONE);
                GroupListFragment2.getListView(fragment).postDelayed(new FolderRefreshRunnable(this), 500);
            }
            GroupListFragment2.getAdapter(fragment).notifyDataSetChanged();
        } else {
            GroupListFragment2.getReloadView(fragment).setVisibility(View.VISIBLE);
            // Falls back to a fixed failure message when the loader gives a null or empty message,
            // so the toast is never blank.
            if (TextUtils.isEmpty(msg)) {
                msg = "数据加载失败";
            }
            ToastUtils.show(GroupListFragment2.getHostActivity(fragment), msg);
        }
    }

    @Override
    public void onStart() {
        GroupListFragment2.getReloadView(fragment).setVisibility(View.GONE);
        GroupListFragment2.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
