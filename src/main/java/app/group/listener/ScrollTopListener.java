/*
 * Scroll handler for the group topic list that finishes an automatic scroll to the top, shows the
 * back-to-top view far down the list, starts loading the next page at the bottom and keeps the
 * fragment's at-bottom flag up to date.
 */
package app.group.listener;

import app.group.listeners.GroupTopicFragment;

import android.view.View;
import android.widget.AbsListView;

public class ScrollTopListener implements AbsListView.OnScrollListener {
    public final GroupTopicFragment owner;

    public ScrollTopListener(GroupTopicFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While auto-scrolling, each scroll event starts another smooth scroll to row 0 until the
        // first visible row is 0, which then clears the flag.
        if (GroupTopicFragment.isAutoScrolling(owner)) {
            if (firstVisibleItem != 0) {
                GroupTopicFragment.getListView(owner).smoothScrollToPosition(0);
            } else {
                GroupTopicFragment.setAutoScrolling(owner, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The back-to-top view appears once the first visible row is 50 or more, for
                // example at row 50 but not at row 49.
                if (GroupTopicFragment.getListView(owner).getFirstVisiblePosition() >= 50) {
                    GroupTopicFragment.getBackToTopView(owner).setVisibility(View.VISIBLE);
                } else {
                    GroupTopicFragment.getBackToTopView(owner).setVisibility(View.GONE);
                }

                // 判斷滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // The next page is requested only when the loader's state is 0, it reports
                    // more data and the fragment allows loading.
                    if (GroupTopicFragment.getLoader(owner).getState() == 0 &&
                            GroupTopicFragment.getLoader(owner).hasMore() &&
                            GroupTopicFragment.canLoadMore(owner)) {
                        GroupTopicFragment.getLoader(owner).loadMore();
                    }

                    // The child index is the last visible position minus the first visible one,
                    // which is the last child on screen; for example rows 10 to 17 visible gives
                    // child 7.
                    View lastItemView = GroupTopicFragment.getListView(owner).getChildAt(GroupTopicFragment.getListView(owner).getLastVisiblePosition() - GroupTopicFragment.getListView(owner).getFirstVisiblePosition());
                    boolean atBottom = GroupTopicFragment.getListView(owner).getHeight() >= lastItemView.getBottom();
                    // At-bottom is set only when the fragment's bottom checker agrees and the last
                    // child's bottom edge lies within the list's height.
                    if (GroupTopicFragment.getBottomChecker(owner).isAtBottom() && atBottom) {
                        GroupTopicFragment.setAtBottom(owner, true);
                    } else {
                        GroupTopicFragment.setAtBottom(owner, false);
                    }
                } else {
                    GroupTopicFragment.setAtBottom(owner, false);
                }
                try {
                    GroupTopicFragment.getHeaderView(owner).getTop();
                    GroupTopicFragment.getLoader(owner).getBottom();
                    GroupTopicFragment.getListView(owner).getMeasuredHeight();
                } catch (Exception e) {
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Any touch scroll clears the at-bottom flag until the list stops again.
                GroupTopicFragment.setAtBottom(owner, false);
                break;
            default:
                break;
        }
    }
}
