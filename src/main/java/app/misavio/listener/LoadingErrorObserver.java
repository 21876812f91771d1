/*
 * Drives PagedListFragment's loading view from a result's load states. While loading, the view is
 * shown with the please-wait text. On success, the view is hidden and the data goes to showError.
 * On error, the view is only hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

public class LoadingErrorObserver implements Observer<Resource2<Result>> {

    public final PagedListFragment fragment;

    public LoadingErrorObserver(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            PagedListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            PagedListFragment.getLoadingText(fragment).setText(fragment.getResources().getString(R.string.loading_data_please_wait));
        } else if (resource.isSuccess()) {
            PagedListFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // The loading view is already hidden when showError receives the data of a successful
            // load.
            PagedListFragment.showError(fragment, resource.data);
        } else if (resource.isError()) {
            PagedListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
