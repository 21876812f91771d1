/*
 * Requests focus on the course task fragment's focus view once list scrolling stops.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

public class ScrollFocusListener extends RecyclerView.OnScrollListener {
    public final CourseTaskFragment owner;

    public ScrollFocusListener(CourseTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Focus is requested only when the fragment says it is needed and the scroll state is
        // idle. Drag and settle states never request it.
        if (CourseTaskFragment.isFocusRequired(owner)) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                CourseTaskFragment.getFocusView(owner).requestFocus();
        }
    }
}
