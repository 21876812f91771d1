/*
 * Turns Resource2 updates of a teacher's class list into changes on a CourseClazzListActivity.
 * Loading may show the activity's loading view, and any settled state hides it. A successful
 * Result with status 1 replaces the activity's class list and refreshes its adapter, and an error
 * shows a toast built from the error.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.fanzhou.loader.Result;

import java.util.List;

import app.core.common.error.ErrorMessages;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class ClassListObserver implements Observer<Resource2<Result<List<TeacherAssignClazz>>>> {

    public final boolean showLoading;

    public final CourseClazzListActivity activity;

    public ClassListObserver(CourseClazzListActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result<List<TeacherAssignClazz>>> listResource) {
        if (listResource.isLoading()) {
            // With showLoading false the loading view is not shown during loading, but the hide in
            // the branch below still runs on every non-loading state.
            if (showLoading) {
                CourseClazzListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            }
        } else {
            CourseClazzListActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (listResource.isSuccess()) {
                Result<List<TeacherAssignClazz>> result = listResource.data;
                // A success with any status other than 1 leaves the current list and adapter
                // unchanged and shows no message.
                if (result.getStatus() == 1) {
                    // Clearing before addAll replaces the list instead of appending, so reloading
                    // the same data adds no duplicates; the adapter is notified only after both
                    // steps.
                    CourseClazzListActivity.getClassList(activity).clear();
                    CourseClazzListActivity.getClassList(activity).addAll(result.getData());
                    CourseClazzListActivity.getAdapter(activity).notifyDataSetChanged();
                }
            } else if (listResource.isError()) {
                ToastUtils.show(activity, ErrorMessages.getMessage(listResource.error), true);
            }
        }
    }
}
