package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import app.resource.ui.data.ResourceRecordHelper;

/**
 * Shows the list fragment's loading view while a resource action runs. On success it records the
 * resource and announces it.
 */
public class ResourceActionCallback implements CourseResourceManager.ResourceCallback {

    public final CourseListFragment owner;

    public ResourceActionCallback(CourseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceLoaded(Resource resource) {
        CourseListFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceResult(Resource resource, Result result) {
        // A finishing owner gets no update, so the loading view is left as it is.
        if (owner.isFinishing()) {
            return;
        }
        CourseListFragment.getLoadingView(owner).setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // Record.
            Account account = AccountManager.getInstance().getAccount();
            ResourceRecordHelper.getInstance(owner.getActivity()).record(account.getUid(), resource.getCataid(), resource.getKey());
            // Notify listener.
            CourseResourceManager.getInstance().notifyResourceSelected(resource);
        } else {
            ToastUtils.show(owner.getActivity(), result.getMessage());
        }
    }
}
