/*
 * Observer that turns the loading, success and error states of a class task data resource into the
 * fragment's loading view state. On success it either shows the task data or toasts an error
 * message.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskData;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class ClassTaskDataObserver implements Observer<Resource2<ClassTaskData>> {

    /**
     * Chosen at construction; when true, a loading state hides the loading view instead of showing
     * it.
     */
    public final boolean isLoading;
    public final ClassPPTFragment owner;

    public ClassTaskDataObserver(ClassPPTFragment owner, boolean isLoading) {
        this.owner = owner;
        this.isLoading = isLoading;
    }


    @Override
    public void onChanged(@Nullable Resource2<ClassTaskData> classTaskDataResource) {
        if (classTaskDataResource.isLoading()) {
            if (isLoading) ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
            else
                ClassPPTFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (classTaskDataResource.isSuccess()) {
            // A result code of 1 means success. Any other code with non-null data toasts the
            // server's error message, and null data shows nothing.
            if (classTaskDataResource.data != null && classTaskDataResource.data.getResult() == 1) {
                ClassPPTFragment.showTaskData(owner,classTaskDataResource);
            } else {
                if (classTaskDataResource.data != null){
                    ToastUtils.show(owner.getContext(),classTaskDataResource.data.getErrorMsg());
                }
            }
            // Runs after both branches above, so the loading view is hidden for every success
            // state.
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        } else if (classTaskDataResource.isError()) {
            ClassPPTFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
