package app.group.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;

import a.f.n.base.ActivityLauncher;

/**
 * A group's topics (GroupTopicFragment) from the group's id and name; the uuid is not needed.
 */
public class CommentNavigator {

    public static Intent createIntent(Context context, String groupName, String groupId, String uuid) {
        Group group = new Group();
        group.setId(groupId);
        group.setName(groupName == null ? "" : groupName);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        return ActivityLauncher.intentFor(context, GroupTopicFragment.class, args);
    }

    public static void open(Context context, String groupName, String groupId, String uuid) {
        context.startActivity(createIntent(context, groupName, groupId, uuid));
    }

    public static void start(Context context, String groupName, String groupId, String uuid) {
        open(context, groupName, groupId, uuid);
    }
}
