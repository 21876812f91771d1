/*
 * Lists groups followed by an optional footer view, with the position deciding the row type. Each
 * group row's button is chosen from the group's join status, check flag and dismiss right, and
 * calls back into the host fragment.
 */
package app.group.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * The rows of a group-managing screen (GroupManageFragment), then its footer: each group with its
 * action, join (an application for a group that checks its applicants), dismiss for its creator,
 * quit for the others.
 */
public class GroupListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FOOTER = 1;

    private final GroupManageFragment host;
    private final List<Group> groups;
    /**
     * Set by addFooter; while it is null, no footer row is counted.
     */
    private View footer;

    public GroupListAdapter2(GroupManageFragment host, List<Group> groups) {
        this.host = host;
        this.groups = groups;
    }

    public void addFooter(View footer) {
        this.footer = footer;
    }

    /**
     * Always 0: there are no header rows, so adapter positions equal indexes into groups.
     */
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // For example, 5 groups plus a footer give 6 rows, and position 5 is the footer.
        return groups.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < groups.size() ? TYPE_GROUP : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer view itself becomes the holder's view.
        View view = viewType == TYPE_FOOTER ? footer
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer is shown as given and needs no binding.
            return;
        }
        Group group = groups.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvGroupName)).setText(group.getName());
        TextView action = holder.itemView.findViewById(R.id.btnGroupAction);
        // Not joined (status_join other than 1): the label is apply when the group checks
        // applicants (isCheck 1), otherwise join. Both call applyToGroup.
        if (group.getStatus_join() != 1) {
            action.setText(group.getIsCheck() == 1 ? R.string.group_apply : R.string.group_join);
            action.setOnClickListener(v -> host.applyToGroup(group));
        } else {
            // Joined: the user counts as creator when groupAuth's dismiss is 1, and the label is
            // dismiss or quit accordingly. The click calls host.dismissGroup in either case.
            boolean creator = group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1;
            action.setText(creator ? R.string.group_dismiss : R.string.group_quit);
            action.setOnClickListener(v -> host.dismissGroup(group));
        }
    }
}
