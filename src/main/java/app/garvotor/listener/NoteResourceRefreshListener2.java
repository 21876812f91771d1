/*
 * On a swipe refresh, resets the subject resource page counter to 0 and asks the presenter, if
 * there is one, to reload from the start.
 */
package app.garvotor.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.SubjectResourceActivity;

public class NoteResourceRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    private final SubjectResourceActivity activity;

    public NoteResourceRefreshListener2(SubjectResourceActivity noteResourceActivity) {
        this.activity = noteResourceActivity;
    }

    @Override
    public void onRefresh() {
        // Paging restarts at 0 here, while load more increments from whatever value the counter
        // currently holds.
        activity.page = 0;
        if (SubjectResourceActivity.getPresenter(activity) != null) {
            SubjectResourceActivity.getPresenter(activity).refresh();
        }
    }
}
