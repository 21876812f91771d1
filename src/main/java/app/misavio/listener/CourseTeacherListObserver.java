/*
 * Fills the course teacher list screen with each new list of teachers that is observed.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import java.util.List;

public class CourseTeacherListObserver implements Observer<List<CourseManageItem>> {
    public final CourseTeacherListActivity activity;

    public CourseTeacherListObserver(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<CourseManageItem> items) {
        CourseTeacherListActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The activity's list is cleared and refilled in place, not replaced by the incoming list.
        // Any holder of the old list reference sees the new contents after notifyDataSetChanged.
        CourseTeacherListActivity.getTeacherList(activity).clear();
        CourseTeacherListActivity.getTeacherList(activity).addAll(items);
        CourseTeacherListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
