package app.group;

import com.elnoren.mobile.group.Group;

/** Hears the group a picker's tap chose. */
public abstract class GroupCallback {
    public abstract void onGroupSelected(Group group);
}
