package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener implements PullToRefreshListView.OnRefreshListener
{
    private final ExternalReadListFragment fragment;

    public RefreshListener(ExternalReadListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Sets the refreshing flag first, which LoadMoreListener never does. It must precede loadList.
     */
    @Override
    public void onRefresh(){
        ExternalReadListFragment.setRefreshing(fragment, true);
        ExternalReadListFragment.loadList(fragment);
    }
}
