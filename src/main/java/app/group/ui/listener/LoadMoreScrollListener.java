/*
 * Feeds RecyclerView scroll events back to GroupManageFragment. Every scroll rechecks the footer
 * state. When scrolling stops with the final position visible, it asks the host's footer to load
 * more.
 */
package app.group.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final GroupManageFragment host;

    public LoadMoreScrollListener(GroupManageFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GroupManageFragment.checkFooterState(host);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int lastItemIndex = layoutManager
                    .findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // For example, with 21 items the last index is 20; a position that is only partly on
            // screen still counts as visible.
            if (lastItemIndex == totalItemCount - 1) {
                host.listFooter.loadMore();
            }
        }
    }
}
