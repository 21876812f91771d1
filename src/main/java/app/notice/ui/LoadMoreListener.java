package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener
{
    private final ExternalReadListFragment fragment;

    public LoadMoreListener(ExternalReadListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Loads the next page without setting the refreshing flag, unlike RefreshListener.
     */
    @Override
    public void onLoadMore(){
        ExternalReadListFragment.loadList(fragment);
    }
}
