/*
 * Click handler for one group row in ClassManageChooseGroupActivity's group adapter. It compares
 * the row's group id with the activity's current group id and, when they differ, passes the row's
 * group to chooseGroup. Every return path closes the NBS instrumentation span opened on entry.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final ClassManageChooseGroupActivity.GroupAdapter adapter;
    public final ClassManageGroup group;

    public GroupClickListener(ClassManageChooseGroupActivity.GroupAdapter adapter, ClassManageGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicking the already selected group does nothing
        if (group.getGroupId() == ClassManageChooseGroupActivity.getCurrentGroup(adapter.activity).getGroupId()) {
            // Exit is called before the early return so that enter and exit calls stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ClassManageChooseGroupActivity.chooseGroup(adapter.activity, group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
