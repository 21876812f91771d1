package app.group.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.core.main.group.topic.TopicReplyController;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.elnoren.mobile.group.bean.CommentValudateBean;

/**
 * Opens the topic page a comment belongs to (its group and topic ids), where its replies are;
 * with a reply id, the page goes to that reply. From a group's id and name alone, it opens the
 * group's topics (GroupTopicFragment); the uuid is not needed. A course's discussion (its group
 * "bbsid" with the course) is the course group's topics, ResourceTopicListFragment.
 */
public final class CommentNavigator {
    private CommentNavigator() {
    }

    public static void open(Activity activity, CommentValudateBean target) {
        navigate(activity, target.getGid(), null, null, target.getId());
    }

    public static void navigate(Activity activity, String groupId, String groupName, String replyId, String topicId) {
        Bundle args = new Bundle();
        args.putInt("from", replyId == null ? 4 : 2);
        args.putString("groupId", groupId);
        args.putString("groupName", groupName);
        args.putLong("topicId", Long.parseLong(topicId));
        if (replyId != null) {
            args.putInt("replyId", Integer.parseInt(replyId));
        }
        ActivityLauncher.start(activity, TopicReplyController.class, args);
    }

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

    public static Intent create(Context context, String uuid, String groupId, String folderId, Course course, int from,
                                int resource, List<Clazz> clazzList) {
        Group group = new Group();
        group.setId(groupId);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("course", course);
        return ActivityLauncher.intentFor(context, ResourceTopicListFragment.class, args);
    }
}
