/*
 * Handles a join attempt started by OwnerSpanClickListener and reaches the topic fragment through
 * that span's owner. The join view is disabled while the attempt runs and re-enabled on any
 * result. Result 0 joins the group once a login check passes; any other result shows the join
 * failure notice.
 */
package app.group.listeners;

import app.profile.JoinHelper;
import app.profile.LoginChecker;

public class JoinCallback implements JoinHelper.JoinListener {
    public final OwnerSpanClickListener owner;

    public JoinCallback(OwnerSpanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onJoinStart() {
        GroupTopicFragment.getJoinView(owner.owner).setEnabled(false);
    }

    @Override
    public void onJoinResult(int result) {
        GroupTopicFragment.getJoinView(owner.owner).setEnabled(true);
        if (result == 0) {
            // When the login check fails it returns without joining, leaving the join view
            // enabled.
            if (!LoginChecker.check(owner.owner.getContext(), false)) {
                return;
            }
            GroupTopicFragment.joinGroup(owner.owner);
        } else {
            JoinHelper.showJoinFailure(owner.owner.getContext());
        }
    }
}
