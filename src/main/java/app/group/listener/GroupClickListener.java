package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the group bound to this row through the adapter's listener.
 */
@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final GroupAdapter owner;
    public final Group group;

    public GroupClickListener(GroupAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is optional; with none set, the tap is recorded but nothing opens.
        if (GroupAdapter.listener(owner) != null) {
            GroupAdapter.listener(owner).openGroup(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
