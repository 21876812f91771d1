/*
 * Group update listener that copies the changed group's name onto the target group.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class GroupNameUpdater implements GroupManager.OnGroupUpdateListener {
    public final NewHomeSearchFragment fragment;

    public GroupNameUpdater(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean update(Group target, Group changed) {
        // A null target returns false with nothing changed; a non-null target takes the new name
        // and returns true.
        if (target !=null) {
            target.setName(changed.getName());
            return true;
        }

        return false;
    }

}
