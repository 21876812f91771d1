/*
 * Follows a Resource2 request about one ClassTask for a PagedListFragment: the loading view shows
 * while loading and hides once the request settles. On success, a result of 1 shows the server
 * message and removes the task, and any other result shows the error message. A request error
 * shows a toast derived from the error.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.SimpleData;

import app.base.util.ToastUtils;
import app.core.common.error.ErrorMessages;
import reader.epub.ui.Resource2;

public class TaskResultObserver implements Observer<Resource2<SimpleData>> {

    public final PagedListFragment owner;
    public final ClassTask task;

    public TaskResultObserver(PagedListFragment owner, ClassTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onChanged(@Nullable Resource2<SimpleData> result) {
        if (result.isLoading()) {
            PagedListFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            PagedListFragment.getLoadingView(owner).setVisibility(View.GONE);
            // A success with no data hides the loading view but shows nothing and keeps the task.
            if (result.data != null) {
                if (result.data.getResult() == 1) {
                    ToastUtils.show(owner.getContext(), result.data.getMsg());
                    // The task is removed only when the result equals 1, and only after the
                    // message toast has been shown.
                    PagedListFragment.removeTask(owner, task);
                } else {
                    ToastUtils.show(owner.getContext(), result.data.getErrorMsg());
                }
            }
        } else if (result.isError()) {
            PagedListFragment.getLoadingView(owner).setVisibility(View.GONE);
            ToastUtils.show(owner.getContext(), ErrorMessages.getMessage(result.error));
        }
    }
}
