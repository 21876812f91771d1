/*
 * Starts the footer's next load when scrolling stops at the last row and the footer still reports
 * more data.
 */
package app.misavio.listener;

import android.widget.AbsListView;

/**
 * Reaching the end of the list starts the footer's next page, while it has more.
 */
public class HomeworkScrollListener implements AbsListView.OnScrollListener {
    public final HomeworkListFragment2 fragment;

    public HomeworkScrollListener(HomeworkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolling must have stopped and the last visible position must equal count - 1; with 21
        // rows, that is position 20.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && HomeworkListFragment2.getFooterView(fragment).hasMoreData()) {
            HomeworkListFragment2.getFooterView(fragment).startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
