/*
 * Opens a member profile when a row of the GroupMemberActivity list is tapped, using the row
 * item's uid. The click is dropped when CommonUtils.isFastClick() returns true, when the item at
 * that position is null, or when the member's type is not 0.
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
public class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupMemberActivity owner;

    public GroupMemberItemClickListener(GroupMemberActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (CommonUtils.isFastClick()) {
            // Every early return calls onItemClickExit first, so the enter call at the top is
            // always matched.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The cast requires the adapter to hold ContactPersonInfo items; any other item type would
        // throw ClassCastException.
        ContactPersonInfo member = (ContactPersonInfo) parent.getItemAtPosition(position);
        if (member == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        if (member.getType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        owner.openMemberProfile(member.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
