package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;

/**
 * Passes the adapter's group selection and its position straight on to the owning fragment.
 */
public class MissionGroupCallback implements MissionGroupAdapter.OnGroupSelectedListener {
    private final MissionListFragment owner;

    public MissionGroupCallback(MissionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupSelected(MissionGroup missionGroup, int position) {
        MissionListFragment.handleGroupSelected(owner, missionGroup, position);
    }
}
