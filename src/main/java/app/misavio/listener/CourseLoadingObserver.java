/*
 * Maps the load states of a result onto PagedListFragment's loading view. While loading, the view
 * is shown with the please-wait text. On success, the view is hidden and the data goes to
 * showResult. On error, the view is only hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

public class CourseLoadingObserver implements Observer<Resource2<Result>> {

    public final PagedListFragment fragment;

    public CourseLoadingObserver(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            PagedListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            // The message is looked up from string resources each time a loading state arrives.
            PagedListFragment.getLoadingText(fragment).setText(fragment.getResources().getString(R.string.loading_data_please_wait));
        } else if (resource.isSuccess()) {
            PagedListFragment.getLoadingView(fragment).setVisibility(View.GONE);
            PagedListFragment.showResult(fragment, resource.data);
        } else if (resource.isError()) {
            // On error, nothing else is displayed; the view is hidden so it does not stay on
            // screen.
            PagedListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
