package app.course.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;

import app.common.callback.ActionCallback;

/**
 * Callback handed to AuthInterceptor. onAction() reissues the same loadCourseDetail request with
 * the captured context, id, lifecycle owner and observer.
 */
public final class CourseForwardTask implements ActionCallback {
    public final Context context;
    public final String courseId;
    public final LifecycleOwner owner;
    public final Observer observer;

    public CourseForwardTask(Context context, String courseId, LifecycleOwner owner, Observer observer) {
        this.context = context;
        this.courseId = courseId;
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onAction() {
        CourseHelper.loadCourseDetail(context, courseId, owner, observer);
    }
}
