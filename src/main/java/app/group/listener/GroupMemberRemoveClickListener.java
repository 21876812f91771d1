package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a remove tap to the host's listener, which is optional and checked on each click.
 */
@NBSInstrumented
public class GroupMemberRemoveClickListener implements View.OnClickListener {
    public final GroupMemberHost presenter;
    public final GroupMember member;

    public GroupMemberRemoveClickListener(GroupMemberHost presenter, GroupMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls must stay paired around the body.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        if (GroupMemberHost.getListener(this.presenter) != null) {
            GroupMemberHost.getListener(this.presenter).onRemoveMember(this.member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
