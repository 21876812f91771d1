/*
 * Observer that shows the activity's loading view while a course request runs and hides it once
 * the resource succeeds or fails. It passes the result data to handleResult only on success.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TeacherCourseObserver2 implements Observer<Resource2<Result>> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseObserver2(TeacherCourseMangeActivity teacherCourseMangeActivity) {
        this.activity = teacherCourseMangeActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The view is hidden before handleResult runs, so the handler starts with it already
            // gone.
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherCourseMangeActivity.handleResult(activity,resource.data);
        } else if (resource.isError()) {
            // Errors only hide the view, and no message is shown here.
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
