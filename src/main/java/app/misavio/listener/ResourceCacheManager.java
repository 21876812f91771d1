/*
 * Recycler adapter that lists class-management groups, each row showing the group name and student
 * count with the delete icon hidden. The group list is non-null after construction, because a null
 * list is replaced by an empty one. View types come from the optional class info and each group's
 * id, but every type inflates and binds the same row.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;

import java.util.ArrayList;
import java.util.List;

import app.misavio.mobile.course.BaseRecyclerAdapter;

public class ResourceCacheManager extends BaseRecyclerAdapter {
    /**
     * View type for a group with a non-zero id when group power is not 0.
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * View type used when group power is 0, or when the group id is 0.
     */
    public static final int TYPE_SPECIAL = 1;

    public final Context context;
    public final LayoutInflater inflater;
    public List<ClassManageGroup> groups;

    /**
     * Null until setClassManageInfo is called. While it is null, only the group id decides the
     * view type.
     */
    public ClassManageInfo classManageInfo;

    public ResourceCacheManager(Context context, List<ClassManageGroup> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout params from XML are not
        // applied.
        View view = inflater.inflate(R.layout.item_class_manage_group_new, null);
        return new GroupViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return groups.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Example: with group power 0, every group is TYPE_SPECIAL. With other power or no info, a
        // group with id 0 is TYPE_SPECIAL and one with id 5 is TYPE_NORMAL.
        ClassManageGroup group = getItem(position);
        if (classManageInfo != null && classManageInfo.getGroupPower() == 0) {
            return TYPE_SPECIAL;
        } else {
            if (group.getGroupId() == 0) {
                return TYPE_SPECIAL;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    public ClassManageGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassManageGroup group = groups.get(position);
        bindGroup(holder, group);
    }

    private void bindGroup(RecyclerView.ViewHolder holder, ClassManageGroup group) {
        // Holders of another class, or a null group, are left unbound and keep whatever content
        // they showed before.
        if (holder == null || !(holder instanceof GroupViewHolder) || group == null)
            return;
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        groupHolder.deleteView.setVisibility(View.GONE);
        groupHolder.groupNameView.setText(group.getGroupName());
        // Appending an empty string turns the int count into text. setText with a bare int would
        // be read as a resource id.
        groupHolder.studentCountView.setText(group.getGroupStudentCount() + "");
    }

    public void setClassManageInfo(ClassManageInfo classManageInfo) {
        this.classManageInfo = classManageInfo;
    }

    /**
     * Looks up the row's child views once, so binding avoids repeated findViewById calls.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;
        public TextView studentCountView;
        public View divider;
        public View container;
        public View deleteView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameView = itemView.findViewById(R.id.tvGroupName);
            studentCountView = itemView.findViewById(R.id.tvStudentCount);
            divider = itemView.findViewById(R.id.viewSp);
            container = itemView.findViewById(com.fanzhou.R.id.rlContainer);
            deleteView = itemView.findViewById(R.id.ivDelteGroup);
        }
    }
}
