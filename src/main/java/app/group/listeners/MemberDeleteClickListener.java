/*
 * Click handler for a group row's delete control: it forwards the group captured at bind time to
 * the adapter's group-operation listener, which is looked up on each click.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;

public class MemberDeleteClickListener implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final Group group;

    public MemberDeleteClickListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        GroupListAdapter.getGroupOperateListener(adapter).onDeleteGroup(group);
    }
}
