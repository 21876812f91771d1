/*
 * Action that, when run, asks the held repository to verify the public cookie for the captured
 * course, reporting through the captured LiveData and lifecycle owner.
 */
package app.course.classes;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

/**
 * 课程刷新任务
 */
public class CourseRefreshTask implements ActionCallback {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseRefreshTask(CourseRepository loader, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Calls an instance method of the repository, not a static helper as CourseLoadTask does.
        loader.verifyPublicCookie(course, liveData, owner);
    }
}
