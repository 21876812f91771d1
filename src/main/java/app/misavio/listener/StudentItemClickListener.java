/*
 * Handles the menu tap on a row of the class member list, opening a student's homepage or showing
 * a student menu. Fast repeated taps are dropped.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.swipe.recycler.ItemClickListener3;
import app.swipe.recycler.ViewHolder;

public class StudentItemClickListener implements ItemClickListener3 {
    public final TeacherClassManagerActivity activity;

    public StudentItemClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(ViewHolder vh, int position) {
        // Returning early on a fast repeat stops two homepages or menus opening from one double
        // tap.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Rows that are not students, and students of type 1, are ignored.
        Object data = TeacherClassManagerActivity.getAdapter(activity).getItem(position);
        if (data instanceof ClassManageStudent) {
            ClassManageStudent student = (ClassManageStudent) data;
            if (student.getType() != 1) {
                // Despite the name this is the holder's position, used below only to test for the
                // first row.
                int lastVisiblePosition = vh.getPosition();
                // Role 1 always opens the homepage. For other roles the first row gets the menu
                // and any other row the homepage: role 2 at position 0 shows the menu, role 2 at
                // position 3 opens the homepage.
                if (student.getRole() == 1) {
                    TeacherClassManagerActivity.openStudentHomepage(activity, student);
                    // Each branch closes the swipe menu after acting, so the row springs back.
                    vh.closeMenu();
                } else if (lastVisiblePosition == 0) {
                    TeacherClassManagerActivity.showStudentMenu(activity, student);
                    vh.closeMenu();
                } else {
                    TeacherClassManagerActivity.openStudentHomepage(activity, student);
                    vh.closeMenu();
                }
            }
        }
    }
}
