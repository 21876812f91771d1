/*
 * Drives a resource fragment's loading view around a resource operation. The view is shown when
 * the operation starts and hidden when its result arrives. A success then removes the resource's
 * home-page entry for the signed-in account and notifies the course resource manager, and a
 * failure shows the result message as a toast.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import app.core.resource.ui.dao.HomeResourceDao;

public class ResourceActionCallback implements CourseResourceManager.ResourceCallback {

    public final ResourceFragment owner;

    public ResourceActionCallback(ResourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceLoaded(Resource resource) {
        ResourceFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceResult(Resource resource, Result result) {
        // A finishing fragment gets no UI changes, so a late result leaves the loading view as it
        // is.
        if (owner.isFinishing()) {
            return;
        }
        ResourceFragment.getLoadingView(owner).setVisibility(View.GONE);
        // Status 1 is the success code. Any other value, including the 0 that
        // ResourceStatusCallback sets, is handled as a failure.
        if (result.getStatus() == 1) {
            // The home page drops its shortcut to it.
            Account account = AccountManager.getInstance().getAccount();
            new HomeResourceDao(owner.getActivity()).deleteHomeResource(account.getUid(), resource.getCataid(), resource.getKey());
            // Notify listener.
            CourseResourceManager.getInstance().notifyResourceSelected(resource);
        } else {
            ToastUtils.show(owner.getActivity(), result.getMessage());
        }
    }
}
