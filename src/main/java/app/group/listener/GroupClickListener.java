/*
 * Opens a group from a list row: a click passes the row's Group to the GroupListAdapter's
 * listener.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final GroupListAdapter owner;
    public final Group group;

    public GroupClickListener(GroupListAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener registered the click is ignored. The listener is read through the
        // adapter at click time.
        if (GroupListAdapter.listener(owner) != null) {
            GroupListAdapter.listener(owner).openGroup(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
