/*
 * Receives pull-to-refresh events for a GroupNoticeFragment list; onRefresh is empty, so a pull
 * reloads nothing here.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class ListRefreshListener implements PullToRefreshAndLoadListView.OnRefreshListener {
    public final GroupNoticeFragment fragment;

    public ListRefreshListener(GroupNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }
}
