/*
 * Handles the teacher list load for ClazzAssignSelectActivity. It hides the loading view; on a
 * non-null list it wires the adapter's click listener and refreshes the selection, and on null it
 * shows an error toast.
 */
package app.course.observer;

import app.base.util.ToastUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;
import com.elnoren.mobile.misavio.CourseManageItem;

import java.util.List;

public class AssignTeacherObserver implements Observer<List<CourseManageItem>> {

    public final ClazzAssignSelectActivity activity;

    public AssignTeacherObserver(ClazzAssignSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<CourseManageItem> items) {
        ClazzAssignSelectActivity.getLoadingView(activity)
                .setVisibility(View.GONE);
        if (items != null) {
           // The click listener is attached only after data has arrived.
           ClazzAssignSelectActivity.getAdapter(activity)
                    .setItemClickListener(ClazzAssignSelectActivity.getItemClickListener(activity));
            ClazzAssignSelectActivity.updateSelection(activity);
        } else {
            ToastUtils.show(activity, "获取教师失败！");
        }
        // The list adapter is refreshed in both cases, so a failed load still redraws the list.
        ClazzAssignSelectActivity.getListAdapter(activity)
                .notifyDataSetChanged();
    }
}
