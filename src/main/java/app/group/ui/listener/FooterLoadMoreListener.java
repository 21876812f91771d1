/*
 * Bridges the list footer's load-more event to the host fragment's onLoadMore, which is empty in
 * GroupManageFragment itself.
 */
package app.group.ui.listener;

import com.fanzhou.widget.ListFooter;

public class FooterLoadMoreListener implements ListFooter.OnLoadMoreListener {

    public final GroupManageFragment host;

    public FooterLoadMoreListener(GroupManageFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.onLoadMore();
    }

}
