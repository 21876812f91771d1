/*
 * Listens to a group manager load: on success the fragment's groups are replaced through setGroups
 * with the manager's current list, while starts and failures do nothing and msg is unused.
 */
package app.notice.ui;

import com.elnoren.mobile.group.branch.GroupManager;

public class GroupLoadCallback2 implements GroupManager.OnLoadListener {
    public final GroupNoticeFragment owner;

    public GroupLoadCallback2(GroupNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // NA
    }

    @Override
    public void onComplete(boolean flag, String msg) {
        if (flag) {
            GroupNoticeFragment.setGroups(owner, GroupManager.getInstance(owner.getActivity()).getGroups());
        }
    }
}
