/*
 * Used by loadCourseDetail to unwrap Resource2<Course>: updates still loading are skipped, a
 * success hands the Course to the wrapped observer, and every other state calls the resource's
 * showError instead.
 */
package app.course.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;

import reader.epub.ui.Resource2;

public final class CourseForwardObserver implements Observer<Resource2<Course>> {

    public final Observer observer;

    public CourseForwardObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course> courseResource2) {
        if (courseResource2.isLoading()) {
            return;
        }
        if (courseResource2.isSuccess()) {
            observer.onChanged(courseResource2.data);
        } else {
            courseResource2.showError();
        }
    }
}
