/*
 * Observes a class task list request and drives ClassTaskFragment's loading view, handing a
 * successful result to onTaskListLoaded.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.fanzhou.loader.Result;

public class ClassTaskResultObserver implements Observer<Resource2<Result>>{
    public final ClassTaskFragment owner;
    /**
     * Chosen once per request at construction; it applies to every state change this observer
     * receives.
     */
    public final boolean quiet;

    public ClassTaskResultObserver(ClassTaskFragment owner, boolean quiet) {
        this.owner = owner;
        this.quiet = quiet;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            // With quiet set, loading never shows the spinner. The same quiet flag is passed to
            // onTaskListLoaded on success.
            if (quiet) {
                ClassTaskFragment.getLoadingView(owner).setVisibility(View.GONE);
            } else {
                ClassTaskFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
            }
        } else if (resource.isSuccess()) {
            // The spinner is hidden before onTaskListLoaded runs, so the fragment already sees it
            // gone.
            ClassTaskFragment.getLoadingView(owner).setVisibility(View.GONE);
            ClassTaskFragment.onTaskListLoaded(owner, resource.data, quiet);
        } else if (resource.isError()) {
            ClassTaskFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
