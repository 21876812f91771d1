package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshListView;


public class NoteRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoteListFragment fragment;

    public NoteRefreshListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The rows are emptied before the reload, so it starts from an empty list.
        NoteListFragment.getListItems(fragment).clear();
        NoteListFragment.reloadNotesFor(fragment);
    }

}
