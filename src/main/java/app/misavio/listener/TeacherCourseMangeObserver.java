/*
 * Observes a manage operation for one list position on the course manage screen, showing the
 * loading view while it runs and hiding it on success or error. Only success passes the Result and
 * the stored position to onManageResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TeacherCourseMangeObserver implements Observer<Resource2<Result>> {
    public final TeacherCourseMangeActivity activity;
    /**
     * Fixed at construction, so each operation needs its own observer carrying the position it
     * acts on.
     */
    public final int position;

    public TeacherCourseMangeObserver(TeacherCourseMangeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherCourseMangeActivity.onManageResult(activity, resource.data, position);
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
