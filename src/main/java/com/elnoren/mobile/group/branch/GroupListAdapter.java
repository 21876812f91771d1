/*
 * Feeds a ListView with one row per group, showing the group's name and one action button. getView
 * picks the button by checking the group's fields in order: the join flag first, then the dismiss
 * right. Each listener object takes this adapter and the row's group and is expected to call back
 * into the GroupOperateListener passed in at construction. That listener is usually the hosting
 * fragment, which runs the requests.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.group.listeners.MemberDeleteClickListener;
import app.group.listeners.MemberJoinClickListener;
import app.group.listeners.MemberQuitClickListener;

import com.elnoren.mobile.R;
import app.group.listener.GroupClickListener;
import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * Rows of groups, each with its action: join a group the user is not in, dismiss one the user
 * may dissolve, quit the others. A row opens its group.
 */
public class GroupListAdapter extends BaseAdapter {

    /**
     * Callbacks for the four things a row can do; the adapter invokes none of them directly.
     */
    public interface GroupOperateListener {
        void onDeleteGroup(Group group);

        void onJoinGroup(Group group);

        void onQuitGroup(Group group);

        void openGroup(Group group);
    }

    private final Context context;
    /**
     * The list is kept by reference, not copied, so the owner can change it and then call
     * notifyDataSetChanged.
     */
    private final List<Group> groups;
    private final GroupOperateListener groupOperateListener;

    public GroupListAdapter(Context context, List<Group> groups, GroupOperateListener listener) {
        this.context = context;
        this.groups = groups;
        this.groupOperateListener = listener;
    }

    /**
     * Gives the listener classes, which hold only an adapter, a way to reach the callbacks; this
     * method and listener below return the same object.
     */
    public static GroupOperateListener getGroupOperateListener(GroupListAdapter adapter) {
        return adapter.groupOperateListener;
    }

    public static GroupOperateListener listener(GroupListAdapter adapter) {
        return adapter.groupOperateListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
        Group group = getItem(position);
        // A recycled row still carries the previous group's listeners, so both the row and the
        // button listeners are set again on every bind.
        row.setOnClickListener(new GroupClickListener(this, group));
        ((TextView) row.findViewById(R.id.tvGroupName)).setText(group.getName());
        TextView action = row.findViewById(R.id.btnGroupAction);
        // Example: status_join 0 gives Join. status_join 1 with groupAuth dismiss 1 gives Dismiss.
        // status_join 1 with a null groupAuth, or with dismiss 0, gives Quit.
        if (group.getStatus_join() != 1) {
            action.setText(R.string.group_join);
            action.setOnClickListener(new MemberJoinClickListener(this, group));
        } else if (group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1) {
            action.setText(R.string.group_dismiss);
            action.setOnClickListener(new MemberDeleteClickListener(this, group));
        } else {
            action.setText(R.string.group_quit);
            action.setOnClickListener(new MemberQuitClickListener(this, group));
        }
        return row;
    }
}
