/*
 * Hides the mission controller's floating action button whenever the list's scroll state changes,
 * including when scrolling stops, after the base listener has run.
 */
package app.course.listener;

import android.support.v7.widget.RecyclerView;

public class MissionScrollListener extends RecyclerView.OnScrollListener {
    public final MissionController owner;

    public MissionScrollListener(MissionController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        MissionController.hideFab(owner);
    }
}
