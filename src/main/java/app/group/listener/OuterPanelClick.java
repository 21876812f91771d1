/*
 * Click handler that calls GroupTopicFragment.onOuterPanelClick with the holder's outer reference,
 * whichever view was clicked.
 */
package app.group.listener;

import app.group.listeners.GroupTopicFragment;

import android.view.View;

public class OuterPanelClick implements View.OnClickListener {
    public final GroupTopicFragment.PanelClickHolder owner;
    public OuterPanelClick(GroupTopicFragment.PanelClickHolder owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        GroupTopicFragment.onOuterPanelClick(owner.outer);
    }
}
