/*
 * Handles taps on a class row's swipe menu: it finds the class and the tapped menu item, closes
 * the menu, and dispatches on the item's label to assign, sort, rename or delete.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.fanzhou.R;
import app.common.util.StringUtils;

public class CourseClazzMenuListener implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {
    public final CourseClazzListActivity activity;

    public CourseClazzMenuListener(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int position) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The class is taken from the position argument, while the menu label comes from
        // menuBridge.getPosition(); the two indexes go into different lists.
        TeacherAssignClazz clazz = CourseClazzListActivity.getClazzList(activity).get(position);

        int adapterPosition = menuBridge.getPosition();
        // The menu is closed before any action runs.
        menuBridge.closeMenu();

        String type = CourseClazzListActivity.getMenuItems(activity).get(adapterPosition).label;

        // Matching is by label text against two fixed literals and two string resources; a label
        // matching none of the four does nothing.
        if (StringUtils.isEqual("分配", type)) {
            CourseClazzListActivity.assignClazz(activity, clazz);
        } else if (StringUtils.isEqual("排序", type)) {
            // Sorting is the only action that does not receive the tapped class.
            CourseClazzListActivity.sortClazz(activity);
        } else if (StringUtils.isEqual(activity.getString(R.string.common_rename), type)) {
            CourseClazzListActivity.renameClazz(activity, clazz);
        } else if (StringUtils.isEqual(activity.getString(com.elnoren.mobile.R.string.common_delete), type)) {
            CourseClazzListActivity.deleteClazz(activity, clazz);
        }
    }

}
