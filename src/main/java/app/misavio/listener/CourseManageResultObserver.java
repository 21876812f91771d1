/*
 * Observes a course-management request for TeacherCourseMangeActivity. It shows the loading view
 * while the request runs and hides it on success or error.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

public class CourseManageResultObserver implements Observer<Resource2<Result>>{
    public final TeacherCourseMangeActivity activity;
    /**
     * Fixed at construction and forwarded to handleCourseResult with each successful result.
     */
    public final boolean refresh;

    public CourseManageResultObserver(TeacherCourseMangeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // A state that is neither loading, success nor error leaves the view unchanged.
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Only success reaches handleCourseResult; errors just hide the spinner.
            TeacherCourseMangeActivity.handleCourseResult(activity, resource.data, refresh);
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
