package app.note.settings;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * Applies a newly chosen target group to the composer: it becomes the first of the chooser's
 * recent targets.
 */
public class TopicSettingsApplier {

    public void apply(CreateTopicActivity activity, Group group) {
        if (group != null) {
            ForwardHistory.record(activity, group);
        }
    }
}
