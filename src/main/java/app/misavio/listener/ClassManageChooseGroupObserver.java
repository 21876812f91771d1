/*
 * Watches a course response resource for the choose-group screen and keeps that activity's loading
 * view in step with it. Loading shows the view. Success hides it and passes the response data to
 * onGroupResponse. Error only hides it.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;

public class ClassManageChooseGroupObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassManageChooseGroupActivity activity;

    public ClassManageChooseGroupObserver(ClassManageChooseGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
               ClassManageChooseGroupActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassManageChooseGroupActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The payload goes to the activity only after the spinner is hidden, so the result
            // handler always runs with the loading view gone.
            ClassManageChooseGroupActivity.onGroupResponse(activity, resource.data);
        } else if (resource.isError()) {
            ClassManageChooseGroupActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
