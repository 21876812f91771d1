/*
 * Drives the class-group list screen from a request's state. The loading view is shown while
 * loading and hidden on success or error, and only success passes the result to the activity to
 * show the groups.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ClassGroupListObserver implements Observer<Resource2<Result>> {

    public final ClassGroupListActivity activity;

    public ClassGroupListObserver(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The result is passed on without any status or null check, so showGroups receives
            // whatever data the success carried.
            ClassGroupListActivity.showGroups(activity, resource.data);
        } else if (resource.isError()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
