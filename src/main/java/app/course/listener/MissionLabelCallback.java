/*
 * Forwards a click on the course topic label to MissionController.showLabels for the owning
 * controller, without passing any data from the label.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public class MissionLabelCallback implements CourseTopicLabel.LabelListener {
    public final MissionController owner;

    public MissionLabelCallback(MissionController owner) {
        this.owner = owner;
    }

    @Override
    public void onLabelClick() {
        MissionController.showLabels(owner);
    }
}
