/*
 * Pull-to-refresh listener that flags the unread-readers fragment for a full refresh and then
 * reloads it.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class NoticeIdRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final NoticeUnreadersFragment owner;

    public NoticeIdRefreshListener(NoticeUnreadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // The flag is set first so reloadUnreaders sees it on this call.
        NoticeUnreadersFragment.setNeedRefresh(owner, true);
        NoticeUnreadersFragment.reloadUnreaders(owner);
    }
}
