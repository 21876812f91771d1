/*
 * Used by loadCourse to unwrap each Resource2<Course> update: loading states are ignored, a
 * successful Course goes to the wrapped observer, and otherwise showError is called, so the
 * caller's observer never receives loading states.
 */
package app.course.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;

import reader.epub.ui.Resource2;

public final class CourseResultObserver implements Observer<Resource2<Course>> {

    public final Observer observer;

    public CourseResultObserver(Observer observer) {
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
