package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * Applies a changed group to the groups a screen holds.
 */
public final class GroupManager {

    public interface OnGroupUpdateListener {
        boolean update(Group target, Group group2);
    }

    private GroupManager() {
    }

    /** Hands the changed group to the listener for the held group with its id. */
    public static boolean update(List<Group> groups, Group changed, OnGroupUpdateListener listener) {
        for (Group group : groups) {
            if (group.getId() != null && group.getId().equals(changed.getId())) {
                return listener.update(group, changed);
            }
        }
        return listener.update(null, changed);
    }
}
