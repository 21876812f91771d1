/*
 * Passes the list's pull-to-refresh event to DynamicListFragment.refreshList for the fragment
 * given at construction.
 */
package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final DynamicListFragment host;

    public RefreshListener(DynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        DynamicListFragment.refreshList(host);
    }
}
