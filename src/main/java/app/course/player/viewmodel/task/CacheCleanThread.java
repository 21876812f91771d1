/*
 * Thread whose run only submits a CacheCleanTask to AsyncExecutor, so the cleanup runs on the
 * executor. The task reads clearCache back from this thread.
 */
package app.course.player.viewmodel.task;

import app.core.lib.task.AsyncExecutor;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

public class CacheCleanThread extends Thread {
    public final CourseViewModel viewModel;
    public final boolean clearCache;

    public CacheCleanThread(CourseViewModel viewModel, boolean clearCache) {
        this.viewModel = viewModel;
        this.clearCache = clearCache;
    }

    @Override
    public void run() {
        AsyncExecutor.execute(new CacheCleanTask(this));
    }
}
