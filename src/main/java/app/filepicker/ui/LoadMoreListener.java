/*
 * Load-more callback from the pull-to-refresh list that reloads the notes through the owning
 * NoteListController.
 */
package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadListener {

    public final NoteListController owner;

    public LoadMoreListener(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        NoteListController.reloadNotes(owner);
    }
}
