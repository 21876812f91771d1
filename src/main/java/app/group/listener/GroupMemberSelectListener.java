/*
 * Item click listener that opens a member profile in GroupMemberActivity, using the row id as the
 * index into the activity's member list.
 */
package app.group.listener;

import android.view.View;
import android.widget.AdapterView;

import app.group.contact.task.GroupMemberActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberSelectListener implements AdapterView.OnItemClickListener {
    public final GroupMemberActivity host;

    public GroupMemberSelectListener(GroupMemberActivity listHost) {
        this.host = listHost;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
        NBSActionInstrumentation.onItemClickEnter(view,pos,this);
        // Rows with id -1 are skipped; any other id must be a valid index, so id 3 opens the
        // fourth member.
        if (id == -1) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        this.host.openMemberProfile(GroupMemberActivity.getMembers(this.host).get((int) id).getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
