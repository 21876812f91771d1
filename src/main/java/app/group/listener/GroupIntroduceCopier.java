/*
 * Copies the introduction text from one group into another when the group manager reports an
 * update for the profile editor.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupIntroduceCopier implements GroupManager.OnGroupUpdateListener {

    public final GroupProfileEditorActivity owner;

    public GroupIntroduceCopier(GroupProfileEditorActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean update(Group currentGroup, Group other) {
        // A null current group leaves nothing to copy and returns false; the second group is read
        // without a check, so it must not be null.
        if (currentGroup != null) {
            currentGroup.setIntroduce(other.getIntroduce());
            return true;
        }
        return false;
    }
}
