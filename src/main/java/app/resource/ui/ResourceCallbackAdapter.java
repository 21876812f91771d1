/*
 * Action callback that, when fired, asks the course resource manager to save the course order. It
 * uses the context, lifecycle owner, resource, list and listener captured at construction, which
 * lets the save wait until the action happens. The raw list reference is passed through as given.
 */
package app.resource.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.callback.ActionCallback;

public class ResourceCallbackAdapter implements ActionCallback {
    public final CourseResourceManager loader;
    public final Context context;
    public final LifecycleOwner owner;
    public final Resource resource;
    public final List resources;
    public final CourseResourceManager.ResourceCallback listener;

    public ResourceCallbackAdapter(CourseResourceManager loader, Context context, LifecycleOwner owner, Resource resource, List resources, CourseResourceManager.ResourceCallback listener) {
        this.loader = loader;
        this.context = context;
        this.owner = owner;
        this.resource = resource;
        this.resources = resources;
        this.listener = listener;
    }


    @Override
    public void onAction() {
        loader.saveCourseOrder(context, owner, resource, resources, listener);
    }
}
