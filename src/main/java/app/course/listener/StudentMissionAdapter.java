/*
 * Expandable list adapter over a list of StudentMissionData, where each entry gives one group and
 * its child missions. Group rows are filled by bindGroupView, which hides groups that have no
 * children. Child rows show name, description, an unread tip, an icon and a time. A click on a
 * child's container goes to the OnMissionClickListener set through setMissionListener. Ids are
 * positions and are not stable, so they change whenever the data changes.
 */
package app.course.listener;

import app.base.util.ImageLoader;
import app.common.util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.misavio.common.model.StudentMissionData;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class StudentMissionAdapter extends BaseExpandableListAdapter {

    /**
     * This is the caller's list reference, assigned without a copy. Its indices are the group
     * positions used by every lookup below.
     */
    public List<StudentMissionData> missionData;
    public Context context;
    /**
     * Stays null until setMissionListener is called, and child clicks are ignored while it is
     * null.
     */
    public OnMissionClickListener missionListener;

    public static OnMissionClickListener getMissionListener(StudentMissionAdapter adapter) {
        return adapter.missionListener;
    }

    public StudentMissionAdapter(List<StudentMissionData> missionData, Context context) {
        this.missionData = missionData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return missionData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is empty reports zero children, so it expands to nothing.
        return missionData.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is cast to MissionGroup in getGroupView, so each entry's group must be
        // one.
        return missionData.get(groupPosition).getGroup();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return missionData.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is unique only within its group. For example, the first child of every
        // group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Recycled rows keep their holder in the tag, so findViewById runs only once per inflated
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.student_mission_item_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(holder, isExpanded, (MissionGroup) getGroup(groupPosition), groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.student_mission_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The item is final so that the click lambda below captures the mission this row is
        // showing.
        final StudentMission item = missionData.get(groupPosition).getChildList().get(childPosition);
        String name = item.getNameOne();
        String desc = item.getNameTwo();
        holder.name.setText(name);
        holder.content.setText(desc);
        // The description is hidden when empty and shown again otherwise, because a recycled row
        // may still carry the previous row's visibility.
        if (StringUtils.isEmpty(desc)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
        }

        // A getIsLook value of 1 hides the tip, and every other value shows it.
        if (item.getIsLook() == 1) {
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.tip.setVisibility(View.VISIBLE);
        }
        ImageLoader.load(context, item.getPicUrl(), holder.icon);
        String time = item.getNameFour();
        holder.time.setText(time);
        // Each bind replaces the container's listener, so a recycled row reports its current item.
        // The listener is read at click time, so setting one after binding still works.
        holder.container.setOnClickListener(v -> {
            OnMissionClickListener listener = getMissionListener(StudentMissionAdapter.this);
            if (listener != null) {
                listener.onMissionClick(item);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps reach the app only through the container listener
        // set above.
        return false;
    }

    /**
     * 展开的父元素
     */
    public static class GroupViewHolder {
        /**
         * The views are found once in the group layout and reused on each bind.
         */
        public TextView title;
        public TextView arrow;
        public View container;

        public GroupViewHolder(View view) {
            title = view.findViewById(R.id.tv_group);
            arrow = view.findViewById(R.id.tv_right_arrow);
            container = view.findViewById(R.id.item_container);
        }
    }

    /**
     * 具体的任务信息
     */
    public static class ChildViewHolder {
        /**
         * container is found with an id from com.fanzhou.R, while the other views use the app's R
         * ids.
         */
        public TextView content;
        public TextView name;
        public ImageView icon;
        public TextView time;
        public TextView tip;
        public View container;

        public ChildViewHolder(View view) {
            content = view.findViewById(R.id.tv_mission_content);
            name = (TextView) view.findViewById(R.id.tv_mission_name);
            icon = view.findViewById(R.id.iv_mission);
            time = (TextView) view.findViewById(R.id.mission_time);
            tip = view.findViewById(R.id.tv_mission_tip);
            container = view.findViewById(com.fanzhou.R.id.itemContainer);
        }
    }

    /**
     * A group with no children hides its whole container. Otherwise the title is set and the arrow
     * drawable is picked by expansion: mission_group_close when expanded, mission_group_open when
     * collapsed.
     */
    private void bindGroupView(GroupViewHolder holder, boolean isExpanded, MissionGroup group, int groupPosition) {
        if (isGroupEmpty(groupPosition)) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.title.setText(group.getName());
            if (isExpanded) {
                holder.arrow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_close, 0, 0, 0);
            } else {
                holder.arrow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_open, 0, 0, 0);
            }
            holder.arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the data list and the entry are non-null and the child list is empty.
     * A null list or a null entry returns false, so that group stays visible.
     */
    private boolean isGroupEmpty(int groupPosition) {
        if (missionData != null) {
            StudentMissionData item = missionData.get(groupPosition);
            return item != null && item.getChildList().isEmpty();
        }
        return false;
    }

    /**
     * Counts entries whose child list is non-null and non-empty. For child lists of sizes 2, 0,
     * null and 1, it returns 2.
     */
    private int countNonEmptyGroups(List<StudentMissionData> missionData) {
        List<StudentMissionData> goodData = new ArrayList<>();
        for (StudentMissionData item : missionData) {
            List<StudentMission> data = item.getChildList();
            if (data != null && !data.isEmpty()) {
                goodData.add(item);
            }
        }
        return goodData.size();
    }

    public void setMissionListener(OnMissionClickListener listener) {
        this.missionListener = listener;
    }

    /**
     * Receives the mission behind a clicked child row.
     */
    public interface OnMissionClickListener {
        void onMissionClick(StudentMission mission);
    }

}
