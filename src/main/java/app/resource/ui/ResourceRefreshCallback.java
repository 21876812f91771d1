/*
 * Action callback that runs the manager's course sync with the context and lifecycle owner
 * captured at construction.
 */
package app.resource.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import app.common.callback.ActionCallback;

public class ResourceRefreshCallback implements ActionCallback {

    public final CourseResourceManager presenter;
    public final Context context;
    public final LifecycleOwner owner;

    public ResourceRefreshCallback(CourseResourceManager presenter, Context context, LifecycleOwner owner) {
        this.presenter = presenter;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        presenter.syncMyCourses(context, owner);
    }
}
