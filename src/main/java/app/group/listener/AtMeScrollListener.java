/*
 * Starts AtMeActivity's next-page load when scrolling stops at the end of the list. Whether a load
 * may start is decided by the activity's load-more helper.
 */
package app.group.listener;

import android.widget.AbsListView;

import com.elnoren.mobile.group.ui.AtMeActivity;

public class AtMeScrollListener implements AbsListView.OnScrollListener {
    public final AtMeActivity activity;

    public AtMeScrollListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four conditions must hold: the scroll state is idle (0), the last row is visible
        // (with a count of 20, that is position 19), the helper's state is 0, and the helper has a
        // next page.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && AtMeActivity.getLoadMoreHelper(this.activity).getState() == 0 && AtMeActivity.getLoadMoreHelper(this.activity).hasNextPage()) {
            AtMeActivity.getLoadMoreHelper(this.activity).loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
