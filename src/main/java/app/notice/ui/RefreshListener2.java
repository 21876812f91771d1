/*
 * Pull-to-refresh listener that reloads the member list through the fragment's static
 * refreshMembers each time the user pulls down.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshListener2 implements PullToRefreshAndLoadListView.OnRefreshListener {
    public final MemberListFragment fragment;

    public RefreshListener2(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MemberListFragment.refreshMembers(fragment);
    }
}
