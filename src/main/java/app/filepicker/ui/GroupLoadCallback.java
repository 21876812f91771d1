package app.filepicker.ui;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

/**
 * The deferred group load of the forward picker (DelayedGroupLoader): once the groups come, the
 * first one becomes the forward target; a failed or empty load leaves it unset.
 */
public class GroupLoadCallback implements GroupManager.OnLoadListener {
    public final DelayedGroupLoader owner;

    public GroupLoadCallback(DelayedGroupLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(boolean flag, String msg) {
        DynamicPopupHelper helper = owner.host.host;
        List<Group> groups = GroupManager.getInstance(helper.getActivity()).getGroups();
        if (flag && !groups.isEmpty()) {
            DynamicPopupHelper.setSelectedGroup(helper, groups.get(0));
            DynamicPopupHelper.bindSelectedGroup(helper, groups.get(0));
        }
        DynamicPopupHelper.setLoading(helper, false);
    }
}
