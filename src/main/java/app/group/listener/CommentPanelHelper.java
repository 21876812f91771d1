package app.group.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import a.f.n.base.ActivityLauncher;

/**
 * The comment page of a group's topic (TopicDetailFragment): group id, topic id. The names and
 * the uuid a caller may pass are not needed to find it.
 */
public class CommentPanelHelper {

    public static Intent createIntent(Context context, String groupName, String groupId, String uuid, int topicId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("topicId", String.valueOf(topicId));
        args.putString("uuid", uuid);
        return ActivityLauncher.intentFor(context, TopicDetailFragment.class, args);
    }

    public static Intent buildIntent(Context context, String groupName, String groupId, String uuid, int topicId) {
        return createIntent(context, groupName, groupId, uuid, topicId);
    }
}
