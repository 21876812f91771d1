/*
 * Pull-to-refresh listener for the praise-user list: it sets the activity's refresh flag, then
 * calls loadPraiseUsers, the same loader load-more uses without the flag.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.widget.PullToRefreshListView;

public class PraiseRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoticePraiseUserActivity activity;

    public PraiseRefreshListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        NoticePraiseUserActivity.setNeedRefresh(activity, true);
        NoticePraiseUserActivity.loadPraiseUsers(activity);
    }
}
