/*
 * Load-more listener for the unread-readers list; each load-more request reloads it through the
 * fragment's reloadUnreaders.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class ListLoadListener implements PullToRefreshAndLoadListView.OnLoadListener {

    public final NoticeUnreadersFragment owner;

    public ListLoadListener(NoticeUnreadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        NoticeUnreadersFragment.reloadUnreaders(owner);
    }
}
