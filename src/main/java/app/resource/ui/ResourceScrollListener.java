/*
 * Scroll listener that notifies the main course fragment on every scroll-state change, without
 * passing on the new state.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;

public class ResourceScrollListener extends RecyclerView.OnScrollListener {

    public final MainCourseFragment owner;

    public ResourceScrollListener(MainCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        MainCourseFragment.handleScrollStateChanged(owner);
    }
}
