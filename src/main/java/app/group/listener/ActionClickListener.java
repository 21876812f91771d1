/*
 * Shows the action popup of a GroupResourceActivity when the bound view is clicked, fetching the
 * popup through the activity's static accessor on every click.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final GroupResourceActivity owner;

    public ActionClickListener(GroupResourceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls of NBSActionInstrumentation wrap the click body and must stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupResourceActivity.getActionPopup(owner).show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
