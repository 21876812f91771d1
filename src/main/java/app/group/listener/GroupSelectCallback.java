/*
 * Applies the group picked in the selector to the create-topic screen. It stores and applies the
 * group, sets whether members can be added from its auth settings, applies topic settings and auth
 * updates, then refreshes the group info.
 */
package app.group.listener;

import app.note.settings.TopicSettingsApplier;
import app.group.listeners.GroupSelector;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.List;

public class GroupSelectCallback implements GroupSelector.GroupListCallback {
    public final CreateTopicActivity activity;

    public GroupSelectCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsSelected(List<Group> groups) {
        // Only the first group is used, so the list must hold at least one entry; an empty list
        // makes get(0) throw.
        CreateTopicActivity.setGroup(activity, groups.get(0));
        CreateTopicActivity.applyGroup(activity, groups.get(0));
        if (CreateTopicActivity.getGroup(activity) != null && CreateTopicActivity.getGroup(activity).getGroupAuth() != null) {
            // Adding members is enabled only when addMem is exactly 1, and a value such as 0
            // disables it. A null group or auth leaves the option as it was.
            CreateTopicActivity.getOptionView(activity).setAddMemberEnabled(CreateTopicActivity.getGroup(activity).getGroupAuth().getAddMem() == 1);
        }
        // These steps read the group stored on the activity rather than groups.get(0).
        new TopicSettingsApplier().apply(activity, CreateTopicActivity.getGroup(activity));
        new GroupAuthUpdater().update(activity, CreateTopicActivity.getGroup(activity));
        CreateTopicActivity.updateGroupInfo(activity);
    }
}
