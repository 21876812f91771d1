/*
 * Clickable text span in the group topic view. A click starts a join through JoinHelper with a
 * JoinCallback unless the group's join status is 1. The span is drawn in a fixed color without
 * underline.
 */
package app.group.listeners;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.profile.JoinHelper;

public class OwnerSpanClickListener extends ClickableSpan {

    public final GroupTopicFragment owner;

    public OwnerSpanClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        // Only a group the user is not in (status_join other than 1) starts a join.
        if (GroupTopicFragment.getGroup(owner).getStatus_join() != 1) {
            new JoinHelper().join(owner.getContext(), owner, new JoinCallback(this));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after the superclass call so the fixed color and the missing underline replace the
        // default link styling.
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
