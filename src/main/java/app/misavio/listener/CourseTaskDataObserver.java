/*
 * Observes a class-task data request for ClassPPTFragment. On success it checks the result code: 1
 * shows the data through showTaskData, and any other code shows the error message as a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;
import com.elnoren.mobile.misavio.ClassTaskData;

public class CourseTaskDataObserver implements Observer<Resource2<ClassTaskData>>{
    public final ClassPPTFragment owner;
    /**
     * Set per request; when true the whole request runs with the loading view hidden.
     */
    public final boolean quiet;

    public CourseTaskDataObserver(ClassPPTFragment owner, boolean quiet) {
        this.owner = owner;
        this.quiet = quiet;
    }

    @Override
    public void onChanged(@Nullable Resource2<ClassTaskData> resource) {
        if (resource.isLoading()) {
            // When quiet is set, the loading view stays hidden even while loading, so this request
            // runs without a visible spinner.
            if (quiet) {
                ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
            } else {
                ClassPPTFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
            }
        } else if (resource.isSuccess()) {
            if (resource.data != null && resource.data.getResult() == 1) {
                // The whole Resource2 is passed to showTaskData, not only its data.
                ClassPPTFragment.showTaskData(owner, resource);
            } else if (resource.data != null){
                ToastUtils.show(owner.getContext(), resource.data.getErrorMsg());
            }
            // Hidden after either success outcome, including when quiet kept it hidden throughout.
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
