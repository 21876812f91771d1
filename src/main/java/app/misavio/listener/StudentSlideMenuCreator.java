/*
 * Builds the right-hand swipe menu for each student row in the class management list. Menus appear
 * only when the fragment's class info exists and its add-by-course flag is 1, and otherwise rows
 * get none. The row's adapter view type picks the buttons, each made by the fragment's
 * buildMenuItem from a text and a colour. The left menu is never filled.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;

import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenu;

public class StudentSlideMenuCreator implements SwipeMenuCreator {

    public final ClassManageFragment fragment;

    public StudentSlideMenuCreator(ClassManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // View types are compared against ITEM_TYPE ordinals, so the adapter must return ordinal
        // values for these rows.
        int viewType = ClassManageFragment.getAdapter(fragment).getItemViewType(position);
        // A null class info, or a flag other than 1, leaves both menus empty for every row,
        // whatever its view type.
        if (ClassManageFragment.getClassInfo(fragment) != null && ClassManageFragment.getClassInfo(fragment).getAddStudentBycouseSet() == 1) {
            if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal()) {
                rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                        fragment.getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal()) {
                // Order matters here: this button is added first, so it takes menu position 0 and
                // delete takes position 1. The same holds for the cancel-assistant branch below.
                rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                        fragment.getString(R.string.class_manager_setting_assistant),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                        fragment.getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal()) {
                rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                        fragment.getString(R.string.class_manager_cancel_assistant),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                        fragment.getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
                // Group id 0 gets only the move button. For example, a student in group 7 gets
                // move at position 0 and move-out at position 1.
                if (ClassManageFragment.getGroup(fragment).getGroupId() == 0) {
                    rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                            fragment.getResources().getColor(R.color.common_stick)));
                } else {
                    rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                            fragment.getString(com.fanzhou.R.string.common_move), fragment.getResources().getColor(R.color.common_stick)));
                    rightMenu.addMenuItem(ClassManageFragment.buildMenuItem(fragment,
                            fragment.getString(R.string.class_manager_move_out), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
                }
            }
        }
    }
}
