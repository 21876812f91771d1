/*
 * Forwards each mission group click, with the clicked group and its list position, unchanged to
 * the owning activity's static onMissionGroupSelected.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupCallback implements MissionGroupAdapter.OnMissionGroupClickListener {
    private final MissonGroupActivity owner;

    public MissionGroupCallback(MissonGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onMissionGroupClick(MissionGroup missionGroup, int position) {
        MissonGroupActivity.onMissionGroupSelected(owner, missionGroup, position);
    }
}
