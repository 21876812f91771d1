/*
 * Reloads the notice list's groups whenever the group manager reports a state change, whether the
 * reported result is true or false.
 */
package app.group.listeners;

import com.elnoren.mobile.group.branch.GroupManager;

public class GroupStatusListener implements GroupManager.GroupStateListener {
    public final NoticeListFragment owner;

    public GroupStatusListener(NoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupStateChanged(boolean result) {
        NoticeListFragment.reloadGroups(owner);
    }
}
