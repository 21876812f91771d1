/*
 * Watches the teacher course manage request and keeps the loading view in step with it.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class TeacherCourseManageObserver implements Observer<Resource2<TeacherCourseManageResponse>> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseManageObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TeacherCourseManageResponse> resource) {
        if (resource.isLoading()) {
             TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);

            // The response goes to the activity only when it is present and its result code equals
            // 1. Any other code hides the loading view and does nothing more.
            if (resource.data != null && resource.data.getResult() == 1) {
                TeacherCourseMangeActivity.onCourseManageResponse(activity, resource.data);
            }
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
