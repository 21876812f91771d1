/*
 * Adapter click callback that forwards the chosen MissionGroup and its position unchanged to
 * MissonGroupActivity.onMissionGroupSelected for the activity held since construction.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissonGroupSelectListener implements MissionGroupAdapter.OnMissionGroupClickListener {

    public final MissonGroupActivity activity;

    public MissonGroupSelectListener(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMissionGroupClick(MissionGroup group, int position) {
        MissonGroupActivity.onMissionGroupSelected(activity, group, position);
    }
}
