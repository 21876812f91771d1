/*
 * Tracks loading of a course's authority list: the loading view is shown while loading and hidden
 * on success or error, and only success passes the list to onAuthoritiesLoaded.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.util.List;

import reader.epub.ui.Resource2;

public class TeacherCourseAuthorityObserver implements Observer<Resource2<List<CourseAuthority>>> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseAuthorityObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<CourseAuthority>> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            // resource.data is handed over as delivered; on error no list update is made, so the
            // screen keeps what it showed before.
            TeacherCourseMangeActivity.onAuthoritiesLoaded(activity, resource.data);
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
