/*
 * Pull-to-refresh handler that restarts NoticeDetailFragment from its first page. It sets the
 * refreshing flag, page number 1 and the first-page flag before calling reloadData, so the reload
 * sees them, and only then marks the fragment busy.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener3 implements PullToRefreshListView.OnRefreshListener {
    public final NoticeDetailFragment fragment;

    public RefreshListener3(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NoticeDetailFragment.setRefreshing(fragment, true);
        NoticeDetailFragment.setPageNumber(fragment, 1);
        NoticeDetailFragment.setFirstPage(fragment, true);
        NoticeDetailFragment.reloadData(fragment);
        NoticeDetailFragment.setBusy(fragment, true);
    }
}
