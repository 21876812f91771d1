/*
 * Handles a swipe-to-refresh gesture by resetting the activity's page counter to 1 and asking the
 * activity's refresher to reload. The reload is skipped when no refresher is set.
 */
package app.garvotor.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NetResourceActivity;

/**
 *  列表下拉刷新监听
 */
public class NetResourceRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    public final NetResourceActivity activity;

    public NetResourceRefreshListener2(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the null check, so it returns to 1 even when there is no
        // refresher to call.
        activity.page = 1;
        if (NetResourceActivity.getRefresher(activity) != null) {
            NetResourceActivity.getRefresher(activity).refresh();
        }
    }
}
