/*
 * Click handler bound to one GroupManager load mode: each click asks the manager instance for the
 * fragment's host activity to load in that mode.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupManager;

public class LoadModeClickListener implements View.OnClickListener {
    public final GroupListFragment.LoadModeListener owner;
    public final GroupManager.LoadMode mode;

    public LoadModeClickListener(GroupListFragment.LoadModeListener owner, GroupManager.LoadMode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The host activity is looked up on every click through the outer LoadModeListener's
        // fragment, so the current one is used.
        GroupManager.getInstance(GroupListFragment.getHostActivity(owner.fragment)).load(GroupListFragment.getHostActivity(owner.fragment), mode);
    }
}
