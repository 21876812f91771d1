/*
 * Loads the next page of subject resources when the list reaches its end, by advancing the
 * activity's page counter and asking the presenter to load more.
 */
package app.garvotor.listener;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.SubjectResourceActivity;

public class NoteResourceLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {
    private final SubjectResourceActivity activity;

    public NoteResourceLoadMoreListener(SubjectResourceActivity noteResourceActivity) {
        this.activity = noteResourceActivity;
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced even when no presenter is set.
        activity.page++;
        if (SubjectResourceActivity.getPresenter(activity) != null) {
            SubjectResourceActivity.getPresenter(activity).loadMore();
        }
    }
}
