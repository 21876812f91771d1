package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;

public class NoteRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoteListPresenter fragment;

    public NoteRefreshListener(NoteListPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Both caches are replaced with empty lists before reload, so reload starts from empty
        // caches.
        NoteListPresenter.setCachedNotes(fragment, new ArrayList());
        NoteListPresenter.setCachedBooks(fragment, new ArrayList());

        NoteListPresenter.reload(fragment);
    }

}
