/*
 * Sets NoteListActivity back to page 0 on a swipe-to-refresh and calls refresh on the note loader
 * when one exists; NoteListLoadMoreListener counts up from this same page field.
 */
package app.garvotor.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NoteListActivity;

/**
 * NoteListActivity activity;刷新
 */
public class NoteListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NoteListActivity activity;

    public NoteListRefreshListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        if (NoteListActivity.getNoteLoader(activity) != null) {
            NoteListActivity.getNoteLoader(activity).refresh();
        }
    }
}
