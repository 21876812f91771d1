/*
 * Expandable list adapter that shows missions grouped by MissionListData: each entry supplies a
 * MissionGroup header and its Attachment children. Child rows are filled by attachment type and by
 * an adapter-wide type fixed at construction. That type chooses status texts, which detail lines
 * show and whether the clone action appears. Headers are hidden for empty groups and for a lone
 * sort-0 group. Row taps, long presses, status taps and swipe actions go to an optional
 * MissionActionListener. The adapter remembers the last swiped row so that at most one row is left
 * swiped open.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.MissionListData;

import app.base.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MissionExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group and child positions index straight into this list and each entry's mission list; every
     * entry's mission list is read without a null check here.
     */
    public List<MissionListData> missions;
    public Context context;
    /**
     * Fixed at construction: 0 and 1 select the begin and end status texts, other values show time
     * instead, 3 also hides content and time, and only 0 shows the clone action.
     */
    public int type;
    /**
     * Last row reported by a swipe; swiping a different row scrolls this one back first.
     */
    public SwipeLeftDeleteItem swipeItem;
    /**
     * Optional; every callback is null-checked, so actions are ignored until it is set.
     */
    public MissionActionListener listener;

    public interface MissionActionListener {
        boolean onItemLongClick(Attachment attachment);

        void onItemClick(Attachment attachment);

        void onCloneClick(int group, int child, Attachment attachment);

        void onDeleteClick(int group, int child, Attachment attachment);

        void onStatusClick(Attachment attachment);

        void onTransferClick(Attachment attachment);

        void onMoveClick(MissionGroup group, Attachment attachment);
    }

    public MissionExpandableAdapter(List<MissionListData> missions, Context context, int type) {
        this.missions = missions;
        this.context = context;
        this.type = type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same lookup as getChildView, returning the Attachment at this position.
        return missions.get(groupPosition).getMissionList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // Inflated with a null parent; the holder kept in the tag lets recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_item, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        Attachment attachment = missions.get(groupPosition).getMissionList().get(childPosition);

        // Only attachments of type 15 fill name, icon and status; for any other type those views
        // keep what the recycled row last showed.
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse chatCourse = attachment.getAtt_chat_course();

            childViewHolder.nameView.setText(chatCourse.getTypeTitle());

            ImageLoader.load(context, chatCourse.getLogo(), childViewHolder.iconView);

            if (type == 0) {
                // 待开始
                childViewHolder.statusView.setText(R.string.mission_begin);
                childViewHolder.contentView.setVisibility(View.GONE);
                childViewHolder.timeView.setVisibility(View.GONE);

            } else if (type == 1) {
                // 已结束
                childViewHolder.contentView.setVisibility(View.VISIBLE);
                childViewHolder.contentView.setText(chatCourse.getTjTitle());
                childViewHolder.timeView.setVisibility(View.GONE);
                childViewHolder.statusView.setText(R.string.mission_end);

            } else {
                childViewHolder.contentView.setVisibility(View.VISIBLE);
                childViewHolder.contentView.setText(chatCourse.getTjTitle());
                childViewHolder.timeView.setVisibility(View.VISIBLE);
                childViewHolder.timeView.setText(chatCourse.getStartends());
                childViewHolder.statusView.setVisibility(View.GONE);

                // For type 3 the title and time just set are hidden again, leaving only name and
                // icon.
                if (type == 3) {
                    childViewHolder.contentView.setVisibility(View.GONE);
                    childViewHolder.timeView.setVisibility(View.GONE);
                }
            }
        }

        // Click handlers are rebound on every bind so each lambda captures the attachment now at
        // this position rather than a recycled row's old one.
        childViewHolder.itemContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(attachment);
            }
        });
        // The listener's return value decides whether the long press is consumed; with no listener
        // it returns false so default handling continues.
        childViewHolder.itemContainer.setOnLongClickListener(v -> {
            if (listener != null) {
                return listener.onItemLongClick(attachment);
            }
            return false;
        });

        // 状态显示
        childViewHolder.statusView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStatusClick(attachment);
            }
        });

        // Called for every child row so each one can report swipes to the shared swipeItem.
        bindSwipeListener(convertView);

        bindChildActions(groupPosition, childPosition, convertView, childViewHolder, attachment);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each group's mission list is non-null.
        return missions.get(groupPosition).getMissionList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return missions.get(groupPosition).getMissionGroup();
    }

    @Override
    public int getGroupCount() {
        return missions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_item_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Header data is the MissionGroup from getGroup, so positions map one to one onto the
        // missions list.
        MissionGroup mission = (MissionGroup) getGroup(groupPosition);
        bindGroupView(groupViewHolder, isExpanded, mission, groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setListener(MissionActionListener listener) {
        this.listener = listener;
    }

    private void bindGroupView(GroupViewHolder groupViewHolder, boolean isExpanded, MissionGroup mission, int groupPosition) {

        // A hidden group keeps its row but collapses its container, so list positions still line
        // up with the missions list.
        if (isGroupHidden(groupPosition)) {
            groupViewHolder.container.setVisibility(View.GONE);
        } else {
            groupViewHolder.container.setVisibility(View.VISIBLE);
            groupViewHolder.nameView.setText(mission.getName());
            groupViewHolder.arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_open,
                    0, 0, 0);
            // The close drawable marks an expanded group and the open drawable a collapsed one.
            if (isExpanded) {
                groupViewHolder.arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_close,
                        0, 0, 0);
            } else {
                groupViewHolder.arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_open,
                        0, 0, 0);
            }
        }
    }

    /**
     * Hides a group if it is the only non-empty group and its sort is 0, or if its own list is
     * empty. Example: A (sort 0, 3 items) and B (sort 2, empty) give one non-empty group, so A is
     * hidden by the first rule and B by the second.
     */
    private boolean isGroupHidden(int groupPosition) {
        if (missions != null) {
            MissionListData listData = missions.get(groupPosition);
            // The first rule checks this group's sort even when the single non-empty group is a
            // different one.
            if (countNonEmptyGroups(missions) == 1 && listData.getMissionGroup().getSort() == 0) {
                return true;
            }

            if (listData != null && listData.getMissionList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts groups whose mission list is non-null and non-empty. It is rerun for every header
     * bound, so each header costs a pass over all groups.
     */
    private int countNonEmptyGroups(List<MissionListData> missions) {
        List<MissionListData> list = new ArrayList<>();
        for (MissionListData listData : missions) {
            List<Attachment> missionList = listData.getMissionList();
            if (missionList != null && !missionList.isEmpty()) {
                list.add(listData);
            }
        }
        return list.size();
    }

    private void bindSwipeListener(View view) {
        // Only rows whose root view is a SwipeLeftDeleteItem take part in swipe tracking.
        if (view instanceof SwipeLeftDeleteItem) {
            SwipeLeftDeleteItem item = (SwipeLeftDeleteItem) view;
            item.setOnSwipeListener(side -> {
                // close the previously opened item before remembering the new one
                if (swipeItem != null && side != swipeItem) {
                    // scrollTo(0, 0) returns the earlier row to its closed position.
                    swipeItem.scrollTo(0, 0);
                }
                // Remembered even when it is the same row, so the next swipe elsewhere closes it.
                swipeItem = (SwipeLeftDeleteItem) side;
            });
        }
    }

    /**
     * Every row may slide. The transfer action is always hidden, labels are set from resources on
     * each bind, and clone shows only when type is 0.
     */
    private void bindChildActions(int groupPosition, int childPosition, View view, ChildViewHolder childViewHolder, Attachment attachment) {
        if (view instanceof SwipeLeftDeleteItem) {
            SwipeLeftDeleteItem item = (SwipeLeftDeleteItem) view;
            item.setCanSlide(true);
        }
        childViewHolder.transferView.setVisibility(View.GONE);
        childViewHolder.moveView.setText(context.getResources().getString(com.fanzhou.R.string.common_move));
        // The clone view carries the mission_sort label.
        childViewHolder.cloneView.setText(context.getResources().getString(R.string.mission_sort));
        childViewHolder.deleteView.setText(context.getResources().getString(R.string.common_delete));

        if (type == 0) {
            childViewHolder.cloneView.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.cloneView.setVisibility(View.GONE);
        }
        // Group and child positions are captured at bind time and passed back with the attachment.
        childViewHolder.cloneView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloneClick(groupPosition, childPosition, attachment);
            }
        });
        childViewHolder.moveView.setOnClickListener(v -> {
            // 移动任务
            if (listener != null) {
                // The group is read from missions when the tap happens, so it is whatever group is
                // at this index at that moment.
                listener.onMoveClick(missions.get(groupPosition).getMissionGroup(), attachment);
            }

        });
        childViewHolder.deleteView.setOnClickListener(v -> {
            // 删除任务
            if (listener != null) {
                listener.onDeleteClick(groupPosition, childPosition, attachment);
            }

        });
        // A listener is attached even though the transfer view was just hidden above.
        childViewHolder.transferView.setOnClickListener(v -> {
            // 转发任务
            if (listener != null) {
                listener.onTransferClick(attachment);
            }

        });
    }

    /**
     * Caches the header's views, found once when the header is inflated.
     */
    public static class GroupViewHolder {
        public TextView nameView;
        public TextView arrowView;
        public View container;

        public GroupViewHolder(View view) {
            nameView = view.findViewById(R.id.tv_group);
            arrowView = view.findViewById(R.id.tv_right_arrow);
            container = view.findViewById(R.id.item_container);
        }
    }

    /**
     * Caches the child row's display views and its four swipe action views, found once when the
     * row is inflated.
     */
    public static class ChildViewHolder {
        public TextView contentView;
        public TextView nameView;
        public TextView timeView;
        public ImageView iconView;
        public TextView statusView;

        public TextView transferView;
        public TextView moveView;
        public TextView cloneView;
        public TextView deleteView;

        public RelativeLayout itemContainer;

        public ChildViewHolder(View view) {
            contentView = view.findViewById(R.id.tv_mission_content);
            nameView = view.findViewById(R.id.tv_mission_name);
            timeView = view.findViewById(R.id.tv_mission_time);
            iconView = view.findViewById(R.id.iv_mission);
            statusView = view.findViewById(R.id.iv_status);

            // 转发
            transferView = view.findViewById(R.id.tv_tranfer);
            // 删除
            deleteView = view.findViewById(R.id.tv_delete);
            // 移动
            moveView = view.findViewById(R.id.tv_move);

            // 克隆
            cloneView = view.findViewById(R.id.tv_clone);

            itemContainer = view.findViewById(R.id.item_container);
        }
    }
}
