/*
 * Callback bound to one CourseManageItem that, when its action fires, asks
 * CourseTeacherListActivity.handleManageItem to process that item for the stored activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import app.common.callback.ActionCallback;

public class CourseTeacherItemListener implements ActionCallback {
    public final CourseTeacherListActivity activity;
    public final CourseManageItem item;

    public CourseTeacherItemListener(CourseTeacherListActivity activity, CourseManageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAction() {
        CourseTeacherListActivity.handleManageItem(activity, item);
    }
}
