package app.group.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import java.util.List;

import a.f.n.base.ActivityLauncher;

/**
 * Opens a group's discussion. A course's discussion (its group "bbsid" with the course) is the
 * course group's topics, ResourceTopicListFragment.
 */
public class CommentNavigator {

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
