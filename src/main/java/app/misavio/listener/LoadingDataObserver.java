/*
 * Feeds a paged list fragment from a page request. While loading it shows the loading view with
 * the please-wait text. On success it hides the view and passes the result and the refresh flag to
 * loadData, and an error only hides the view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class LoadingDataObserver implements Observer<Resource2<Result>> {

    public final PagedListFragment host;
    /**
     * Fixed at construction, so refresh loads and non-refresh loads each need their own observer.
     */
    public final boolean refresh;

    public LoadingDataObserver(PagedListFragment host, boolean refresh) {
        this.host = host;
        this.refresh = refresh;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            PagedListFragment.getLoadingView(host).setVisibility(View.VISIBLE);
            PagedListFragment.getLoadingText(host).setText(host.getResources().getString(R.string.loading_data_please_wait));
        } else if (resource.isSuccess()) {
            PagedListFragment.getLoadingView(host).setVisibility(View.GONE);
            PagedListFragment.loadData(host, resource.data, refresh);
        } else if (resource.isError()) {
            PagedListFragment.getLoadingView(host).setVisibility(View.GONE);
        }
    }
}
