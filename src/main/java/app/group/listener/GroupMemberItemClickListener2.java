/*
 * Opens the profile of a tapped member row in GroupMemberActivity, skipping rapid repeat taps,
 * rows without an item, and members whose type is not 0. Each early return calls onItemClickExit
 * itself, so every onItemClickEnter is matched by exactly one exit.
 */
package app.group.listener;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import app.group.contact.task.GroupMemberActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberItemClickListener2 implements AdapterView.OnItemClickListener {
    public final GroupMemberActivity host;

    public GroupMemberItemClickListener2(GroupMemberActivity popupOwner) {
        this.host = popupOwner;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        NBSActionInstrumentation.onItemClickEnter(v,pos,this);
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ContactPersonInfo groupMember = (ContactPersonInfo) av.getItemAtPosition(pos);
        if (groupMember == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // Only type 0 members lead to a profile; any other type is ignored.
        if (groupMember.getType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        this.host.openMemberProfile(groupMember.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
