/*
 * Builds the right-hand swipe menu for each row of the group manager list. It picks the menu's
 * buttons from the row's adapter view type.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class GroupSwipeMenuCreator implements SwipeMenuCreator {
    public final TeacherClassGroupManagerActivity activity;
    public GroupSwipeMenuCreator(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity) {
        this.activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // View types are enum ordinals, so they are compared with ordinal() rather than with the
        // enum constants.
        int viewType = TeacherClassGroupManagerActivity.getAdapter(activity).getItemViewType(position);
        if (viewType == TeacherClassGroupManageAdapter.ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal()) {
            // Group rows get two buttons in this order: rename with the stick color, then dismiss
            // with the delete color.
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.createMenuItem(activity,activity.getString(R.string.common_rename), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.createMenuItem(activity,activity.getString(com.elnoren.mobile.R.string.grouplist_Dismiss), activity.getResources().getColor(R.color.common_delete)));
        } else if (viewType == TeacherClassGroupManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.createMenuItem(activity,activity.getString(R.string.common_move), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
        }

    }
}
