/*
 * Holds the repository, course, live data and owner so the deferred fetch runs later against the
 * same targets.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

/**
 * An auth action. When it runs, it delivers the course to liveData through the owner overload of
 * CourseRepository.fetchCourseInfoCookie.
 */
public class CourseOwnerCallback implements ActionCallback {

    public final CourseRepository repo;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseOwnerCallback(CourseRepository repo, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.repo = repo;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Uses the static four-argument entry that CourseParseCallback and CourseResultCallback
        // also call after a successful check.
        CourseRepository.fetchCourseInfoCookie(repo, course, liveData, owner);
    }
}
