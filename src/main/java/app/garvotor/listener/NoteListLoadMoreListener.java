/*
 * Moves NoteListActivity on to the next page when the list asks for more items, then calls
 * reloadSilently on the note loader if one exists.
 */
package app.garvotor.listener;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.NoteListActivity;

/**
 * NoteListActivity activity;加载更多
 */
public class NoteListLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {
    public final NoteListActivity activity;

    public NoteListLoadMoreListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the loader check, so page 0 becomes 1 even when no loader is
        // present.
        activity.page++;
        if (NoteListActivity.getNoteLoader(activity) != null) {
            NoteListActivity.getNoteLoader(activity).reloadSilently();
        }
    }
}
