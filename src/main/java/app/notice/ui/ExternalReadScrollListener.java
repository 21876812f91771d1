/*
 * Drives load-more for ExternalReadActivity's list by watching scroll events and updating the
 * activity's footer.
 */
package app.notice.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.elnoren.mobile.notify.ui.ExternalReadActivity;

public class ExternalReadScrollListener implements AbsListView.OnScrollListener {

    public final ExternalReadActivity activity;

    public ExternalReadScrollListener(ExternalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling stops with the last row visible, the footer's state
        // is 0 and the footer reports more data.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && activity.footer.getState() == 0) {
            if (activity.footer.hasMoreData()) {
                activity.footer.startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once there is no more data, the footer's second flag is true only when the list holds
        // more items than are visible.
        if (!activity.footer.hasMoreData()) {
            if (totalItemCount > visibleItemCount) {
                activity.footer.setLoadMoreState(false, true);
            } else {
                activity.footer.setLoadMoreState(false, false);
            }
        }
    }
}
