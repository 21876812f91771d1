/*
 * On pull-to-refresh, resets NoticeDetailActivity to page 1, sets loadingBlocked and reloads the
 * notice detail; topPending is set only after the load call.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoticeDetailActivity owner;

    public PullRefreshListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.firstPage = true;
        owner.pageNumber = 1;
        owner.loadingBlocked = true;
        owner.loadNoticeDetail(); // 刷新
        owner.topPending = true;
    }
}
