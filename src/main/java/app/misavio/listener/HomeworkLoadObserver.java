/*
 * Observes a homework list load and drives the fragment's loading view, list update and error
 * toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.core.common.error.ErrorMessages;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.to.TDataListOld;

public class HomeworkLoadObserver implements Observer<Resource2<TDataListOld<HomeworkInfo>>> {
    public final HomeworkListFragment2 homeworkFragment;

    public HomeworkLoadObserver(HomeworkListFragment2 homeworkFragment) {
        this.homeworkFragment = homeworkFragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<TDataListOld<HomeworkInfo>> resource) {
        if (resource.isLoading()) {
            // The loading overlay and text appear only for page index 0; a later page loads with
            // no overlay.
            if (HomeworkListFragment2.getPageIndex(homeworkFragment) == 0) {
                HomeworkListFragment2.getLoadingView(homeworkFragment).setVisibility(View.VISIBLE);
                HomeworkListFragment2.getLoadingText(homeworkFragment).setText(homeworkFragment.getString(R.string.something_xuexitong_loaddingandwait));
            }
        } else {
            // Every state that is not loading hides the overlay first, whether it ends in success
            // or error.
            HomeworkListFragment2.getLoadingView(homeworkFragment).setVisibility(View.GONE);
            if (resource.isSuccess()) {
                // Only success passes data on; the fragment decides how to merge it with the
                // current page.
                HomeworkListFragment2.handleHomeworkList(homeworkFragment, resource.data);
            } else if (resource.isError()) {
                // Errors are turned into a readable message and shown as a toast; the list stays
                // as it was.
                ToastUtils.show(homeworkFragment.getActivity(), ErrorMessages.getMessage(resource.error));
            }
        }
    }
}
