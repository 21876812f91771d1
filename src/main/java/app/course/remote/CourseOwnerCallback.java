package app.course.remote;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

/**
 * An auth action. When it runs, it delivers the course to liveData through the owner overload of
 * CourseLoader.deliver.
 */
public class CourseOwnerCallback implements ActionCallback {

    public final CourseLoader repo;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseOwnerCallback(CourseLoader repo, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.repo = repo;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        CourseLoader.deliver(repo, course, liveData, owner);
    }
}
