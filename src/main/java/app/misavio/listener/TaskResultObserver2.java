/*
 * Observes an operation on one ClassTask and reports a successful outcome, with that task, to
 * ClassTaskFragment.onTaskOperated.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.Result;

public class TaskResultObserver2 implements Observer<Resource2<Result>>{
    public final ClassTaskFragment owner;
    public final ClassTask task;

    public TaskResultObserver2(ClassTaskFragment owner, ClassTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // Loading states are ignored, and this observer touches no loading view; a finished
        // request that did not succeed is not reported to the fragment.
        if (!resource.isLoading()) {
            if (resource.isSuccess()) {
                ClassTaskFragment.onTaskOperated(owner, resource.data, task);
            } else {
                resource.isError();
            }
        }
    }
}
