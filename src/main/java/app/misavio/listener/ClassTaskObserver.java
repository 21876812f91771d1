/*
 * Observer that shows the activity's loading view while a request runs and hides it when the
 * resource reaches success or error. Only success passes the resource on to handleTaskResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ClassTaskObserver implements Observer<Resource2<Result>> {
    public final ClassTaskActivity activity;

    public ClassTaskObserver(ClassTaskActivity classTaskActivity) {
        this.activity = classTaskActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The view is hidden before handleTaskResult runs, so the result handler starts with
            // the loading view already gone.
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
            ClassTaskActivity.handleTaskResult(activity, resource);
        } else if (resource.isError()) {
            // An error only hides the view; nothing is reported here.
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
