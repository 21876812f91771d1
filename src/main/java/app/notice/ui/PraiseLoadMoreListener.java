/*
 * Load-more listener for the praise-user list; it calls loadPraiseUsers without setting the
 * refresh flag, unlike the pull-to-refresh listener.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class PraiseLoadMoreListener implements PullToRefreshAndLoadListView.OnLoadListener {

    public final NoticePraiseUserActivity activity;

    public PraiseLoadMoreListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        NoticePraiseUserActivity.loadPraiseUsers(activity);
    }
}
