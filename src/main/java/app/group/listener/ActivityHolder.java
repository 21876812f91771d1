package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * Binds the composer's options to the group chosen: the member option is open when the group lets
 * the user add members.
 */
public class ActivityHolder {

    public void bind(CreateTopicActivity activity, Group group) {
        new GroupAuthUpdater().update(activity, group);
    }
}
