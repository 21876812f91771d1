/*
 * Reacts to new group data for GroupTopicFragment. A successful result binds the group and
 * refreshes the views; a null update or any other result asks the fragment to reload the group.
 */
package app.group.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;
import app.group.listeners.GroupTopicFragment;

public class GroupDataObserver implements Observer<TData<Group>> {
    public final GroupTopicFragment owner;

    public GroupDataObserver(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<Group> group) {

        if (null != group) {
            // Only result 1 counts as success. Binding runs before refreshViews so that the
            // refreshed views show the new group.
            if (group.getResult() == 1) {
                GroupTopicFragment.bindGroup(this.owner, group.getData());
                GroupTopicFragment.refreshViews(this.owner);
            } else {
                GroupTopicFragment.reloadGroup(this.owner);
            }
        } else {
            // A null update is handled the same way as a failed one.
            GroupTopicFragment.reloadGroup(this.owner);
        }
    }
}
