/*
 * Links a Resource2<CourseBaseResponse> request for one ClassPPT to EditAllPptTaskActivity's
 * loading view. The view shows while the request runs and hides on success or error.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class PptTaskObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final EditAllPptTaskActivity activity;
    public final ClassPPT ppt;

    public PptTaskObserver(EditAllPptTaskActivity activity, ClassPPT ppt) {
        this.activity = activity;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The whole resource and the ppt captured at construction go to handleResult, which
            // tells the activity which item the response concerns. This runs before the loading
            // view is hidden.
            EditAllPptTaskActivity.handleResult(activity, resource, ppt);
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
