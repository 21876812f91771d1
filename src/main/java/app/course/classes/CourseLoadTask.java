/*
 * Action that, when run, loads course info by passing its captured repository, course, LiveData
 * and owner to CourseRepository.fetchCourseInfoCookie.
 */
package app.course.classes;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

/**
 * 课程载入任务
 */
public class CourseLoadTask implements ActionCallback {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseLoadTask(CourseRepository loader, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Values are forwarded as captured at construction, so results reach the LiveData of the
        // call that created this task.
        CourseRepository.fetchCourseInfoCookie(loader, course, liveData, owner);
    }
}
