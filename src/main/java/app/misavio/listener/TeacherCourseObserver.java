/*
 * Reports a course-management request to the teacher activity. The loading view is visible while
 * loading and gone on success or error. On success, the result goes to handleResult together with
 * the type given at construction.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TeacherCourseObserver implements Observer<Resource2<Result>> {

    public final TeacherCourseMangeActivity activity;
    /**
     * Passed unchanged to handleResult with every successful result, so each request kind needs
     * its own observer instance.
     */
    public final int type;

    public TeacherCourseObserver(TeacherCourseMangeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherCourseMangeActivity.handleResult(activity, resource.data, type);
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
