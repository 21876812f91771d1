/*
 * Remove-button listener bound to one member. A click passes that member to onRemoveMember on the
 * listener set on GroupMemberActivity, or does nothing when none is set. Instrumentation enter and
 * exit calls bracket the handler.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import app.group.contact.task.GroupMemberActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberRemoveClickListener implements View.OnClickListener {
    public final GroupMemberActivity presenter;
    public final ContactPersonInfo member;

    public GroupMemberRemoveClickListener(GroupMemberActivity presenter, ContactPersonInfo member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Looked up on each click rather than stored, so a later listener change takes effect.
        if (GroupMemberActivity.getListener(this.presenter) != null) {
            GroupMemberActivity.getListener(this.presenter).onRemoveMember(this.member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
