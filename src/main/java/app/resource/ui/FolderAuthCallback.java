/*
 * Holds the arguments of a folder-items load. Once the user has signed in again and onAction
 * fires, CourseResourceManager.loadFolderItems runs again with the same resource, callback,
 * context, lifecycle owner, type, course id, class id, cpi and cfid.
 */
package app.resource.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.common.callback.ActionCallback;

/**
 * Loads the folder's items once more after the user signed in again.
 */
public class FolderAuthCallback implements ActionCallback {
    public final CourseResourceManager manager;
    public final Resource resource;
    public final CourseResourceManager.ResourceCallback callback;
    public final Context context;
    public final LifecycleOwner owner;
    public final int type;
    public final String courseId;
    public final String classId;
    public final String cpi;
    public final long cfid;

    public FolderAuthCallback(CourseResourceManager manager, Resource resource, CourseResourceManager.ResourceCallback callback,
                              Context context, LifecycleOwner owner, int type, String courseId, String classId, String cpi, long cfid) {
        this.manager = manager;
        this.resource = resource;
        this.callback = callback;
        this.context = context;
        this.owner = owner;
        this.type = type;
        this.courseId = courseId;
        this.classId = classId;
        this.cpi = cpi;
        this.cfid = cfid;
    }

    @Override
    public void onAction() {
        // Unlike the course-items retry, this calls the instance method on the stored manager. All
        // values are the ones captured at construction.
        manager.loadFolderItems(resource, callback, context, owner, type, courseId, classId, cpi, cfid);
    }
}
