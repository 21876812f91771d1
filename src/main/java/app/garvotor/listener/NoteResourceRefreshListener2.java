package app.garvotor.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NoteResourceActivity;

public class NoteResourceRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    private final NoteResourceActivity activity;

    public NoteResourceRefreshListener2(NoteResourceActivity noteResourceActivity) {
        this.activity = noteResourceActivity;
    }

    @Override
    public void onRefresh() {
        // Refresh resets the page to 0, while load-more increments it before each request.
        activity.page = 0;
        // With no presenter, only the page counter changes.
        if (NoteResourceActivity.getPresenter(activity) != null) {
            NoteResourceActivity.getPresenter(activity).refresh();
        }
    }
}
