/*
 * Builds the right-hand swipe menu for a teacher row in CourseTeacherListActivity's list, choosing
 * which actions the current member may take on that teacher. The choice reads the activity's
 * adapter, course, items and member info. Every item is built through the activity's
 * createMenuItem, so all items share one style. Rows of other types get no menu, and neither does
 * a loaded course whose courseset is not 1.
 */
package app.misavio.listener;


import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;
import com.elnoren.study.account.AccountManager;

import java.util.Objects;

public class CourseMemberMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {

    public final CourseTeacherListActivity activity;

    public CourseMemberMenuCreator(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftItems, com.yanzhenjie.recyclerview.SwipeMenu rightItems, int viewType) {
        // The viewType argument is used as the row position, both for getItemViewType and for the
        // items list below.
        if (CourseTeacherListActivity.getAdapter(activity).getItemViewType(viewType) == CourseManageAdapter.ItemType.ITEM_TYPE_COURSE_TEACHER.ordinal()) {
            // A null course does not block the menu; only a loaded course with courseset other
            // than 1 does.
            if (CourseTeacherListActivity.getCourse(activity) != null && CourseTeacherListActivity.getCourse(activity).getCourseset() != 1) {
                return;
            }
            CourseTeacher teacher = CourseTeacherListActivity.getItems(activity).get(viewType).getCourseTeacher();
            // Member role 3 gets no actions on any teacher. Member roles other than 1, 2 and 3
            // also fall through with an empty menu.
            if (CourseTeacherListActivity.getMemberInfo(activity).role == 3) {
                return;
            }
            // Role 1 can open the setting item on every teacher. A role-0 teacher gets only that
            // item, and any other teacher also gets a delete item.
            if (CourseTeacherListActivity.getMemberInfo(activity).role == 1) {
                if (teacher.getRole() == 0) {
                    rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.common_setting), activity.getResources().getColor(R.color.common_stick)));
                } else {
                    rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.common_setting), activity.getResources().getColor(R.color.common_stick)));
                    rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.delete_resource), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
                }
            } else if (CourseTeacherListActivity.getMemberInfo(activity).role == 2) {
                // Role 2 gets nothing on role-0 teachers and gets setting plus delete on role-3
                // teachers. For any other teacher role, it gets only a setting item, and only on
                // the row of the signed-in account itself.
                if (teacher.getRole() == 0) {
                    return;
                }
                if (teacher.getRole() == 3) {
                    rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.common_setting), activity.getResources().getColor(R.color.common_stick)));
                    rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.delete_resource), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
                } else {
                    // Objects.equals tolerates null on either side, so a missing puid or userId
                    // just means no item.
                    if (Objects.equals(AccountManager.getInstance().getAccount().getPuid(), teacher.getUserId())) {
                        rightItems.addMenuItem(CourseTeacherListActivity.createMenuItem(activity, activity.getString(R.string.common_setting), activity.getResources().getColor(R.color.common_stick)));
                    }
                }
            }
        }
    }
}
