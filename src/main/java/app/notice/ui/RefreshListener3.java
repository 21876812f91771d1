package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pull-to-refresh restarts paging from the first page.
 */
public class RefreshListener3 implements PullToRefreshListView.OnRefreshListener {
    public final NoticeDetailFragment activity;

    public RefreshListener3(NoticeDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        NoticeDetailFragment.setRefreshing(activity, true);
        // Paging is reset before reloadData, so the reload requests page 1 as the first page.
        NoticeDetailFragment.setPageNumber(activity, 1);
        NoticeDetailFragment.setFirstPage(activity, true);
        NoticeDetailFragment.reloadData(activity);
        NoticeDetailFragment.setBusy(activity, true);
    }
}
