/*
 * Observes a loading resource for a TaskGroupManager and a task group fixed at construction. The
 * loading view shows while loading and is hidden for any other state. On success the result data
 * and the group go to handleResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TaskGroupObserver2 implements Observer<Resource2<Result>> {
    public final TaskGroupManager presenter;
    public final TaskGroup group;

    public TaskGroupObserver2(TaskGroupManager presenter, TaskGroup group) {
        this.presenter = presenter;
        this.group = group;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TaskGroupManager.getLoadingView(presenter).setVisibility(View.VISIBLE);
        } else {
            // Every state other than loading hides the loading view, including error.
            TaskGroupManager.getLoadingView(presenter).setVisibility(View.GONE);
            if (resource.isSuccess()) {
                // Unlike ClassTaskObserver2, data is passed on even when null, so handleResult
                // must accept a null result.
                TaskGroupManager.handleResult(presenter, resource.data, group);
            }
        }
    }
}
