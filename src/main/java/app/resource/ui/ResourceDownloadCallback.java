/*
 * Shows the collection search fragment's loading view while a resource request runs. On the result
 * it hides the view and either removes the resource's home shortcut and announces the removal, or
 * shows the server message.
 */
package app.resource.ui;

import android.view.View;

import app.core.resource.ui.dao.HomeResourceDao;
import app.base.util.ToastUtils;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

public class ResourceDownloadCallback implements CourseResourceManager.ResourceCallback {

    public final CollectionSearchFragment host;

    public ResourceDownloadCallback(CollectionSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onResourceLoaded(Resource resource) {
        // Unlike onResourceResult, this shows the view without checking whether the fragment is
        // finishing.
        CollectionSearchFragment.getLoadingView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceResult(Resource resource, Result result) {
        // A finishing fragment gets no UI update, no database change and no announcement.
        if (host.isFinishing()) {
            return;
        }
        CollectionSearchFragment.getLoadingView(host).setVisibility(View.GONE);
        // On status 1, the home page drops its shortcut for the current account and listeners are told
        // of the deletion; otherwise the message is shown.
        if (result.getStatus() == 1) {
            new HomeResourceDao(host.getActivity()).deleteHomeResource(AccountManager.getInstance().getAccount().getUid(),
                    resource.getCataid(), resource.getKey());
            // Announces the resource through the manager so that registered listeners can drop it
            // from their lists.
            CourseResourceManager.getInstance().notifyResourceSelected(resource);
        } else {
            ToastUtils.show(host.getActivity(), result.getMessage());
        }
    }

}
