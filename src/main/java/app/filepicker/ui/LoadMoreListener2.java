/*
 * Passes the list's load-more event to DynamicPopupHelper.loadData with false, for the helper
 * given at construction.
 */
package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener2 implements PullToRefreshAndLoadListView.OnLoadListener {
    public final DynamicPopupHelper host;

    public LoadMoreListener2(DynamicPopupHelper host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        DynamicPopupHelper.loadData(host, false);
    }
}
