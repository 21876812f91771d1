/*
 * Update callback that copies only the name from the updated group onto the target group. It
 * returns true when it did so and false when the target is null.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupNameUpdater implements GroupManager.OnGroupUpdateListener {
    public final GroupProfileEditorActivity activity;

    public GroupNameUpdater(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean update(Group group2update, Group theUpdated) {
        // Only the target is null-checked, so theUpdated must be non-null whenever group2update
        // is.
        if (group2update != null) {
            group2update.setName(theUpdated.getName());
            return true;
        }
        return false;
    }
}
