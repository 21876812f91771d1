/*
 * Drives load-more paging for the group list through the fragment's list footer. When the list
 * comes to rest with its last row visible, it calls loadMore. While scrolling, a footer in status
 * 2 is enabled and shows load-more if the list overflows the screen, and is disabled if it does
 * not.
 */
package app.group.listeners;

import android.widget.AbsListView;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupListScrollListener implements AbsListView.OnScrollListener {
    public final GroupListFragment fragment;

    public GroupListScrollListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Compares against the last position, e.g. with 20 rows this fires only when position
            // 19 is visible.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                GroupListFragment.getListFooter(fragment).loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (GroupListFragment.getListFooter(fragment).getStatus() == 2) {
            // More items than fit on screen, e.g. 15 in total with 8 visible, keeps load-more on;
            // when every item fits, it is turned off.
            if (totalItemCount > visibleItemCount) {
                GroupListFragment.getListFooter(fragment).setLoadEnable(true);
                GroupListFragment.getListFooter(fragment).showLoadMore();
            } else {
                GroupListFragment.getListFooter(fragment).setLoadEnable(false);
            }
        }
    }
}
