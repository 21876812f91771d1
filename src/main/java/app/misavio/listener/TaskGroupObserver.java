/*
 * Observer for a task group request that toggles the manager's loading view. On success it passes
 * the result to handleGroupResult, together with the group and name captured at construction.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TaskGroupObserver implements Observer<Resource2<Result>> {
    public final TaskGroupManager owner;
    public final TaskGroup group;
    public final String name;

    public TaskGroupObserver(TaskGroupManager owner, TaskGroup group, String name) {
        this.owner = owner;
        this.group = group;
        this.name = name;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resultResource2) {
        if (resultResource2.isLoading()) {
            TaskGroupManager.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else {
            // Every state other than loading hides the view, and an error stops here without any
            // callback.
            TaskGroupManager.getLoadingView(owner).setVisibility(View.GONE);
            if (resultResource2.isSuccess()) {
                TaskGroupManager.handleGroupResult(owner, resultResource2.data, group, name);
            }
        }
    }
}
