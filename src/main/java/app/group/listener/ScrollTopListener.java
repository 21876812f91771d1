package app.group.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * Comment list scroll handling: finishes an automatic scroll to the top, toggles the back-to-top
 * view, loads more at the end and tracks whether the list rests at the bottom.
 */
public class ScrollTopListener implements AbsListView.OnScrollListener {
    public final CommentPanelHelper owner;

    public ScrollTopListener(CommentPanelHelper owner) {
        this.owner = owner;

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly during a smooth scroll, so the request is reissued until the
        // first visible item is 0. That clears the auto-scrolling flag.
        if (CommentPanelHelper.isAutoScrolling(owner)) {
            if (firstVisibleItem != 0) {
                CommentPanelHelper.getListView(owner).smoothScrollToPosition(0);
            } else {
                CommentPanelHelper.setAutoScrolling(owner, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The back-to-top view appears only when the list stops with position 50 or later
                // first visible.
                if (CommentPanelHelper.getListView(owner).getFirstVisiblePosition() >= 50) {
                    CommentPanelHelper.getBackToTopView(owner).setVisibility(View.VISIBLE);
                } else {
                    CommentPanelHelper.getBackToTopView(owner).setVisibility(View.GONE);
                }

                // 判斷滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // More is loaded only when the loader state is 0, more data remains and the
                    // owner allows it.
                    if (CommentPanelHelper.getLoader(owner).getState() == 0 &&
                            CommentPanelHelper.getLoader(owner).hasMore() &&
                            CommentPanelHelper.canLoadMore(owner)) {
                        CommentPanelHelper.getLoader(owner).loadMore();
                    }

                    // Converts the adapter position to a child index: with positions 40 to 47
                    // visible, child 7 is the last item view. The list is at the bottom only if
                    // that view ends within the list height and the checker agrees.
                    View lastItemView = CommentPanelHelper.getListView(owner).getChildAt(CommentPanelHelper.getListView(owner).getLastVisiblePosition() - CommentPanelHelper.getListView(owner).getFirstVisiblePosition());
                    boolean atBottom = CommentPanelHelper.getListView(owner).getHeight() >= lastItemView.getBottom();
                    if (CommentPanelHelper.getBottomChecker(owner).isAtBottom() && atBottom) {
                        CommentPanelHelper.setAtBottom(owner, true);
                    } else {
                        CommentPanelHelper.setAtBottom(owner, false);
                    }
                } else {
                    CommentPanelHelper.setAtBottom(owner, false);
                }
                try {
                    CommentPanelHelper.getHeaderView(owner).getTop();
                    CommentPanelHelper.getLoader(owner).getBottom();
                    CommentPanelHelper.getListView(owner).getMeasuredHeight();
                } catch (Exception e) {
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Any touch scroll clears the at-bottom flag until the next idle check.
                CommentPanelHelper.setAtBottom(owner, false);
                break;
            default:
                break;
        }
    }
}
