/*
 * When run, this action asks the CourseRepository to verify the public cookie for the course, live
 * data and lifecycle owner it captured at construction.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.callback.ActionCallback;

public class CourseLoadAction implements ActionCallback {

    public final CourseRepository repo;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseLoadAction(CourseRepository repo, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.repo = repo;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        repo.verifyPublicCookie(course, liveData, owner);
    }
}
