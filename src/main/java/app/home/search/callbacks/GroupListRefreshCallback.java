/*
 * Replaces the search fragment's cached group list with freshly loaded groups, flags groups as
 * loaded and not loading, then filters them with the current keyword.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

import app.core.mobile.home.DataCallback;

public class GroupListRefreshCallback implements DataCallback<Group> {
    public final NewHomeSearchFragment fragment;

    public GroupListRefreshCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<Group> groupList) {
        NewHomeSearchFragment.getGroupCache(fragment).clear();
        NewHomeSearchFragment.getGroupCache(fragment).addAll(groupList);
        fragment.groupsLoaded = true;
        fragment.groupsLoading = false;
        // Filtering runs after the cache is replaced, so it works on the new list rather than the
        // old one.
        NewHomeSearchFragment.filterGroups(fragment, NewHomeSearchFragment.getKeyword(fragment));
    }
}
