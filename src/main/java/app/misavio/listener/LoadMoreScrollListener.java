/*
 * Drives paging for the list of a PagedListFragment. onScroll enables or hides the load-more
 * footer by comparing the loaded count with the total count. onScrollStateChanged calls loadMore
 * once scrolling stops with the last row in view.
 */
package app.misavio.listener;

import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    public final PagedListFragment owner;

    public LoadMoreScrollListener(PagedListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // When every row fits on screen, nothing can scroll, so load-more is switched off.
        if (totalItemCount <= visibleItemCount) {
            owner.getLoadMoreView().setLoadEnable(false);
        } else {
            // An empty item list always enables loading, whatever the counts say.
            if (owner.getItems().isEmpty()) {
                owner.getLoadMoreView().setLoadEnable(true);
            } else if (owner.getLoadedCount() >= owner.getTotalCount()) {
                // everything has been loaded, nothing more to fetch
                owner.getLoadMoreView().hideLoadMoreView();
            } else {
                owner.getLoadMoreView().setLoadEnable(true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Both conditions must hold: scrolling has come to rest, and the last row is visible. For
        // example, with a count of 20 the last visible position must be 19.
        if (scrollState == SCROLL_STATE_IDLE
                && owner.getListView().getLastVisiblePosition() == owner.getListView().getCount() - 1) {
                // An empty list always asks for more. Otherwise a load is requested only while the
                // loaded count is below the total, for example 20 loaded of 45.
                if (owner.getItems().isEmpty()) {
                    owner.getLoadMoreView().setLoadEnable(true);
                    owner.getLoadMoreView().loadMore();
                }
                else if (owner.getLoadedCount() >= owner.getTotalCount())
                    owner.getLoadMoreView().hideLoadMoreView();
                else {
                    owner.getLoadMoreView().setLoadEnable(true);
                    owner.getLoadMoreView().loadMore();
                }
        } else {
            // Any other case hides the footer, including a scroll that is still moving or one that
            // stops before the last row.
            owner.getLoadMoreView().hideLoadMoreView();
        }
    }
}
