/*
 * Holds the arguments of one fetchNodeContentAsync call so the same request can be issued again.
 * fetchNodeContentAsync hands an instance to AuthInterceptor as its ActionCallback.
 */
package app.course.remote;

import android.arch.lifecycle.LifecycleOwner;

import app.common.callback.ActionCallback;
import retrofit2.Callback;

/**
 * 以相同参数再次调用 fetchNodeContentAsync
 */
public class DeferredFetch implements ActionCallback {

    public final CourseRepository repository;
    public final String courseId;
    public final String clazzId;
    public final String nodeId;
    public final Callback callback;
    public final LifecycleOwner lifecycleOwner;

    public DeferredFetch(CourseRepository repository, String courseId, String clazzId, String nodeId, Callback callback, LifecycleOwner lifecycleOwner) {
        this.repository = repository;
        this.courseId = courseId;
        this.clazzId = clazzId;
        this.nodeId = nodeId;
        this.callback = callback;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onAction() {
        // Each run goes through fetchNodeContentAsync, which builds a new DeferredFetch from these
        // fields, so every repeat can be repeated in turn.
        repository.fetchNodeContentAsync(courseId, clazzId, nodeId, callback, lifecycleOwner);
    }
}
