package app.resource.ui;

import app.protect.task.Task;

/**
 * Tells one list listener that the course list starts loading.
 */
public class ListStartRunnable implements Task {
    public final CourseResourceManager manager;
    public final CourseResourceManager.ListListener listener;

    public ListStartRunnable(CourseResourceManager manager, CourseResourceManager.ListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
