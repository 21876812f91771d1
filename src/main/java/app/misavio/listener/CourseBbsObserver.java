/*
 * Watches a Resource2<Result> request made from TeacherCourseMangeActivity and calls the
 * activity's openBbs with the course's bbsid once the server answers with status 1. Loading and
 * error states are ignored, so a failed call leaves the screen unchanged.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

public class CourseBbsObserver implements Observer<Resource2<Result>> {

    public final TeacherCourseMangeActivity activity;

    public CourseBbsObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {

        } else if (resource.isSuccess()) {
            // A null payload or any other status opens nothing. With no class selected, null is
            // passed as the class id instead of dereferencing the missing class.
            if (resource.data != null && resource.data.getStatus() == 1) {
                TeacherCourseMangeActivity.openBbs(activity, TeacherCourseMangeActivity.getCourse(activity).bbsid, TeacherCourseMangeActivity.getClazz(activity) == null ? null : TeacherCourseMangeActivity.getClazz(activity).id, -1);
            }
        } else if (resource.isError()) {

        }
    }
}
