/*
 * Observes a loading resource for ClassTaskActivity, showing its loading view while loading and
 * hiding it on success or error. Only a successful result that carries data is handed to
 * handleResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ClassTaskObserver2 implements Observer<Resource2<Result>> {

    public final ClassTaskActivity activity;

    public ClassTaskObserver2(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A success with null data only hides the loading view; the activity receives nothing.
            if (resource.data != null) {
                ClassTaskActivity.handleResult(activity, resource.data);
            }
        } else if (resource.isError()) {
            // An error hides the loading view and passes nothing to the activity.
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
