/*
 * Scroll listener for the notice detail fragment's list; only the stop of a scroll is handled.
 * Then the back-to-top button shows once the first visible item is at position 50 or later, and at
 * the last item the footer loads more if its state is 0 and it has more. Scroll movement itself
 * does nothing.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AbsListView;

public class UnreadScrollListener implements AbsListView.OnScrollListener{

    public final NoticeDetailFragment fragment;

    public UnreadScrollListener(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (NoticeDetailFragment.getListView(fragment).getFirstVisiblePosition() >= 50) {
                NoticeDetailFragment.getToTopButton(fragment).setVisibility(View.VISIBLE);
            } else {
                NoticeDetailFragment.getToTopButton(fragment).setVisibility(View.GONE);
            }
            // The end check needs the final position visible, e.g. with 30 items position 29 must
            // be on screen.
            if (view.getLastVisiblePosition() == view.getCount()-1) {
                if (NoticeDetailFragment.getListFooter(fragment).getState() == 0) {
                    if (NoticeDetailFragment.getListFooter(fragment).hasMore()) {
                        NoticeDetailFragment.getListFooter(fragment).loadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
