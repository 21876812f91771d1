/*
 * Adapts mission list item events to MissionController: a tap opens the item's mission, and a long
 * press selects the item and then updates it.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.CourseMissionAdapter;
import com.elnoren.misavio.common.model.CourseMissionItem;

public class MissionItemCallback implements CourseMissionAdapter.MissionItemListener {
    public final MissionController owner;

    public MissionItemCallback(MissionController owner) {
        this.owner = owner;
    }

    @Override
    public void onMissionClick(CourseMissionItem missionItem) {
        int type = missionItem.getType();
        // Only items of this one type open a mission; taps on items of any other type are ignored.
        if (type == 24721) {
            MissionController.openMission(owner, missionItem.getMission());
        }
    }

    @Override
    public void onItemLongClick(CourseMissionItem missionItem) {
        MissionController.selectItem(owner, missionItem);
        MissionController.updateItem(owner, missionItem);
    }
}
