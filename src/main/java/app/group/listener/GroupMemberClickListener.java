/*
 * Click listener bound to one group member that forwards the click to the listener currently set
 * on GroupMemberActivity, and does nothing if none is set. The NBS enter and exit calls wrap the
 * handler for click instrumentation.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import app.group.contact.task.GroupMemberActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberClickListener implements View.OnClickListener {
    public final GroupMemberActivity presenter;
    public final ContactPersonInfo member;

    public GroupMemberClickListener(GroupMemberActivity host, ContactPersonInfo groupMember) {
        this.presenter = host;
        this.member = groupMember;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // The listener is read at click time, so one set after this object was built is still
        // used.
        if (GroupMemberActivity.getListener(this.presenter) != null) {
            GroupMemberActivity.getListener(this.presenter).onMemberClick(this.member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
