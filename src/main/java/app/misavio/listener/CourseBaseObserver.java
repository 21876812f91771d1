/*
 * Observes a course-base request for ClassPPTFragment and picks the next step from the response's
 * result code. Code 1 starts loading course tasks, and codes 2 and 3 go to
 * handleCourseBaseResponse. Any other code shows the response's error message as a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.util.List;

public class CourseBaseObserver implements Observer<Resource2<CourseBaseResponse>>{
    public final ClassPPTFragment owner;
    /**
     * Item list passed along unchanged to whichever fragment method handles the response.
     */
    public final List items;

    public CourseBaseObserver(ClassPPTFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // A success whose data is null matches none of the branches, so it only hides the
            // spinner.
            if (resource.data != null && resource.data.getResult() == 1) {
                ClassPPTFragment.loadCourseTasks(owner, items, false);
            } else if (resource.data != null && (resource.data.getResult() == 2 || resource.data.getResult() == 3)) {
                if (resource.data != null) {
                    ClassPPTFragment.handleCourseBaseResponse(owner, resource, items);
                }
            } else if (resource.data != null){
                ToastUtils.show(owner.getContext(), resource.data.getErrorMsg());
            }
            // Runs after every success branch whatever the result code, so the spinner is always
            // cleared on success.
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        } else if (resource.isError()) {
            // An error hides the loading view without any toast.
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
