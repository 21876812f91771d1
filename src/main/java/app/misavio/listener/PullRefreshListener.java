/*
 * On a load-more from the pull-to-refresh list, ContactSelectFragment's load type picks the
 * request. Type 1 loads the members of the current target; any other type calls loadList.
 */
package app.misavio.listener;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class PullRefreshListener implements PullToRefreshAndLoadListView.OnLoadListener {

    public final ContactSelectFragment owner;

    public PullRefreshListener(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        int action = ContactSelectFragment.getLoadType(owner);
        if (action != 1) {
            ContactSelectFragment.loadList(owner);
        } else {
            owner.loadMembers(ContactSelectFragment.getCurrentTarget(owner));
        }
    }
}
