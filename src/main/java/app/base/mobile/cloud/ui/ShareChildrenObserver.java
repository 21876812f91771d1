/*
 * Mirrors one fetch of a share folder's listing on the fragment: a spinner while loading, the
 * listing handed to CloudFragment.onCategoryListLoaded on success, and on error the footer's
 * error, the resource's own error display and a reload view.
 */
package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * A page of the share entry's listing, which onCategoryListLoaded pages by searchPageIndex, the counter fetchShareChildren sends.
 */
public class ShareChildrenObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFragment fragment;

    public ShareChildrenObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        // The loading flag is checked on every update, so the spinner also hides when a success or
        // an error arrives.
        fragment.loadingView.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
        if (resource.isSuccess() && resource.data != null) {
            fragment.reloadView.setVisibility(View.GONE);
            CloudFragment.onCategoryListLoaded(fragment, resource.data);
        } else if (resource.isError()) {
            // The reload view replaces only an empty list; when earlier pages are shown, the
            // footer alone reports the failure.
            fragment.reloadView.setVisibility(fragment.fileList.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.loadMoreFooter.onLoadError(0, resource.message);
            resource.showError();
        }
    }
}
