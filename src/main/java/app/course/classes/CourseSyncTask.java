/*
 * Action that, when run, asks the held repository to verify the mirror cookie for the captured
 * course, with results going to the captured LiveData and lifecycle owner.
 */
package app.course.classes;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

/**
 * 课程同步任务
 */
public class CourseSyncTask implements ActionCallback {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseSyncTask(CourseRepository loader, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Same shape as CourseRefreshTask; only the repository method called differs.
        loader.verifyMirrorCookie(course, liveData, owner);
    }
}
