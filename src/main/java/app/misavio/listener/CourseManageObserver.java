/*
 * Mirrors a Resource2 load state onto the course-management screen. The loading view is shown
 * while loading and hidden on success or error, and only a successful result's data reaches the
 * activity's handleResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class CourseManageObserver implements Observer<Resource2<Result>> {
    private final TeacherCourseMangeActivity activity;

    public CourseManageObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherCourseMangeActivity.handleResult(activity, resource.data);
        } else if (resource.isError()) {
            // An error hides the loading view but passes nothing on, so no result handling runs
            // for failed loads.
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
