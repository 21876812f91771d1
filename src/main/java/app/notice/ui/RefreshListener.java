/*
 * Pull-to-refresh callback. It first flags the other-readers fragment as refreshing, then reloads
 * its list, so the flag is set before loading starts.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener implements PullToRefreshListView.OnRefreshListener
{
    private final NoticeOtherReadersFragment fragment;

    public RefreshListener(NoticeOtherReadersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(){
        NoticeOtherReadersFragment.setRefreshing(fragment, true);
        NoticeOtherReadersFragment.loadList(fragment);
    }
}
