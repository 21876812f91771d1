/*
 * Opens a teacher entry when a row of CourseTeacherListActivity's item list is tapped. It ignores
 * taps that CommonUtils.isFastClick reports and rows whose type is not 17925.
 */
package app.misavio.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import app.widget.recycler.ItemClickListener;

public class TeacherListItemClickListener implements ItemClickListener {

    public final CourseTeacherListActivity activity;

    public TeacherListItemClickListener(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        // position indexes the activity's item list directly, so it must lie within that list's
        // range.
        CourseManageItem item = CourseTeacherListActivity.getItems(activity).get(position);
        if (item.getType() == 17925) {
            CourseTeacherListActivity.openTeacherItem(activity, item);
        }
    }

}
