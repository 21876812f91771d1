/*
 * Replaces the fragment's group list with the loaded groups and then runs a group search with the
 * current keyword, so the results match the new data.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

import app.core.mobile.home.DataCallback;

public class GroupResultCallback implements DataCallback<Group> {
    public final NewHomeSearchFragment fragment;

    public GroupResultCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<Group> groups) {
        NewHomeSearchFragment.getGroups(fragment).clear();
        NewHomeSearchFragment.getGroups(fragment).addAll(groups);
        NewHomeSearchFragment.searchGroups(fragment, NewHomeSearchFragment.getKeyword(fragment));
    }
}
