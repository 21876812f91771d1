/*
 * Scroll handler that asks the topic list's load-more helper for the next page once the list stops
 * at its last row, and tells the helper whether the list is long enough to scroll.
 */
package app.group.listener;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {

    public final TopicListView owner;

    public ScrollLoadListener(TopicListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判斷滚动到底部
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == (view.getCount() - 1) &&
                TopicListView.getLoadMore(owner).getState() == 0 &&
                !TopicListView.getLoadMore(owner).isLoading()) {
            // Runs only when scrolling is idle, the last row is visible, the helper's state is 0
            // and it is not already loading, so one stop at the bottom starts at most one load.
            TopicListView.getLoadMore(owner).loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While a load is running the scroll state is not updated.
        if (TopicListView.getLoadMore(owner).isLoading()) {
            return;
        }
        // The second flag is true when there are more rows than fit on screen; for example 20 rows
        // with 8 visible gives true, and 5 rows with 5 visible gives false.
        if (totalItemCount > visibleItemCount) {
            TopicListView.getLoadMore(owner).updateScrollState(false, true);
        } else {
            TopicListView.getLoadMore(owner).updateScrollState(false, false);
        }
    }
}
