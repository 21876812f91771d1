package app.course.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;

import app.common.callback.ActionCallback;

/**
 * Callback handed to AuthInterceptor. onAction() reissues the same loadCourse request with the
 * captured context, id and observer.
 */
public final class CourseLoadTask implements ActionCallback {

    public final Context context;
    public final String courseId;
    public final Observer observer;

    public CourseLoadTask(Context context, String courseId, Observer observer) {
        this.context = context;
        this.courseId = courseId;
        this.observer = observer;
    }

    @Override
    public void onAction() {
        CourseHelper.loadCourse(context, courseId, observer);
    }

}
