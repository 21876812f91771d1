/*
 * Loads the next page when the list reaches its end by advancing the page counter and asking the
 * refresh callback for a silent reload.
 */
package app.garvotor.listener;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.NetResourceActivity;

public class NetResourceLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {

    public final NetResourceActivity activity;

    public NetResourceLoadMoreListener(final NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The counter moves first, before any reload starts, e.g. page 2 becomes 3.
        activity.page++;
        if (NetResourceActivity.getRefreshCallback(activity) != null) {
            NetResourceActivity.getRefreshCallback(activity).reloadSilently();
        }
    }
}
