/*
 * Click handler that switches the owning group topic fragment into edit mode by calling its
 * startEdit.
 */
package app.group.listeners;

import android.view.View;

public class EditClickListener implements View.OnClickListener {

    public final GroupTopicFragment owner;

    public EditClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startEdit();
    }
}
