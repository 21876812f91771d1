/*
 * RecyclerView adapter that lists task groups, one row per group. It colors each name by whether
 * any class task item belongs to that group, and it hides the sort and delete controls in pick
 * mode. Each bind attaches fresh delete, sort-touch and click listeners that capture this adapter,
 * the group and its position.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;

import java.util.List;

public class TaskGroupAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TaskGroup> groups;
    /**
     * Null until setListener is called.
     */
    public TaskGroupListener listener;
    /**
     * Must be set through setClassTaskItems before any row is bound, because isUnused iterates it.
     */
    public List<ClassTaskItem> classTaskItems;
    /**
     * Compared with ClassGroupFragment.MODE_PICK when binding, so a change only affects rows bound
     * afterwards.
     */
    public int mode;

    public TaskGroupAdapter(Context context, List<TaskGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Static accessor for the listener field, which stays null until setListener runs.
     */
    public static TaskGroupListener getListener(TaskGroupAdapter adapter) {
        return adapter.listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public TaskGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not tied to a group and changes when groups
        // move.
        return position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TaskGroupHolder instances are bound. onCreateViewHolder always creates that type,
        // whatever the view type.
        if (holder instanceof TaskGroupHolder) {
            bindGroup((TaskGroupHolder) holder, getItem(position), position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.misson_group_item, null);
        return new TaskGroupHolder(view);
    }

    private void bindGroup(TaskGroupHolder holder, TaskGroup group, int position) {
        holder.container.setVisibility(View.VISIBLE);
        holder.nameView.setText(group.getName());
        // A group with no matching task item gets color_333333; a group used by at least one item
        // gets color_cccccc.
        if (isUnused(group)) {
            holder.nameView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }
        // the pick mode hides the sort and delete controls
        if (mode == ClassGroupFragment.MODE_PICK) {
            holder.sortView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.sortView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, and each one captures the position as it was at
        // bind time.
        holder.deleteView.setOnClickListener(new GroupDeleteClickListener(this, group, position));

        holder.sortView.setOnTouchListener(new GroupSortTouchListener(this, holder));
        holder.container.setOnClickListener(new TaskGroupClickListener(this, position, group));

    }

    public void setClassTaskItems(List<ClassTaskItem> classTaskItems) {
        this.classTaskItems = classTaskItems;
    }

    /**
     * Returns true when no item's class task has a plan id equal to the group's id, and the loop
     * stops at the first match. For example, plan ids 3 and 5 against a group with id 5 give
     * false. An empty item list makes every group unused.
     */
    public boolean isUnused(TaskGroup group) {
        boolean unused = true;
        for (ClassTaskItem classTaskItem : classTaskItems) {
            if (classTaskItem.getClassTask().getPlanId() == group.getId()) {
                unused = false;
                break;
            }
        }
        return unused;
    }


    public void setListener(TaskGroupListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the four views of one group row, looked up once when the holder is created.
     */
    class TaskGroupHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView nameView;
        public ImageView sortView;
        public ImageView deleteView;

        public TaskGroupHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
            sortView = itemView.findViewById(R.id.iv_sort);
        }
    }

    /**
     * Callbacks for deleting, starting to drag and tapping a group row.
     */
    public interface TaskGroupListener {
        void onGroupDelete(TaskGroup group, int position);

        void onGroupSortStart(TaskGroupHolder holder);
        void onTaskGroupClick(int position, TaskGroup group);
    }

}
