/*
 * Scroll listener for the notice detail activity's topic list. Every scroll callback stamps the
 * activity's last attachment click time with the current time. When scrolling stops it sets the
 * back-to-top button's visibility and may ask the footer to load more; any other scroll state
 * dismisses an open attachment popup.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AbsListView;

public class NoticeScrollListener implements AbsListView.OnScrollListener{

    public final NoticeDetailActivity fragment;

    public NoticeScrollListener(NoticeDetailActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NoticeDetailActivity.setLastAttachmentClickTime(fragment, System.currentTimeMillis());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The button shows from first visible position 50 on, e.g. 50 shows it and 49 hides
            // it.
            if (NoticeDetailActivity.getTopicListView(fragment).getFirstVisiblePosition() >= 50) {
                NoticeDetailActivity.getToTopButton(fragment).setVisibility(View.VISIBLE);
            } else {
                NoticeDetailActivity.getToTopButton(fragment).setVisibility(View.GONE);
            }

            // More is loaded only when the last item is visible, the footer state is 0 and the
            // footer reports more to load.
            if (view.getLastVisiblePosition() == view.getCount()-1) {
                if (NoticeDetailActivity.getListFooter(fragment).getState() == 0) {
                    if (NoticeDetailActivity.getListFooter(fragment).hasMore()) {

                        NoticeDetailActivity.getListFooter(fragment).loadMore();
                    }
                }
            }
        }else {
            // The null check covers the case where no popup has been shown yet.
            if (NoticeDetailActivity.getPopupWindow(fragment) != null
                    && NoticeDetailActivity.getPopupWindow(fragment).isShowing()) {
                NoticeDetailActivity.getPopupWindow(fragment).dismiss();
            }
        }
    }
}
