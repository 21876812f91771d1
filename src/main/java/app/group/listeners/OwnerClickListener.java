/*
 * Click handler that forwards a tap to the owning group topic fragment's header click handling.
 */
package app.group.listeners;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {

    public final GroupTopicFragment owner;

    public OwnerClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GroupTopicFragment.onHeaderClick(owner);
    }
}
