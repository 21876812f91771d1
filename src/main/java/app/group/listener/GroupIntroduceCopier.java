package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupIntroduceCopier implements GroupManager.IntroduceListener {

    public final PopupOwner owner;

    public GroupIntroduceCopier(PopupOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean copyIntroduce(Group currentGroup, Group other) {
        if (currentGroup != null) {
            currentGroup.setIntroduce(other.getIntroduce());
            return true;
        }
        return false;
    }
}
