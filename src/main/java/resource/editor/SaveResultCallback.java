/*
 * Handles the outcome of a save. onStart disables the toolbar's right action and shows the loading
 * view. onResult ignores results that arrive while the fragment is finishing. On success it sets
 * the uid, clears the manager cache, refreshes, restores the controls and finishes the host
 * activity without setting a result; on failure it restores the controls and shows the message.
 */
package resource.editor;

import app.base.util.ToastUtils;
import app.resource.ui.ResourceManager2;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

public class SaveResultCallback implements ResourceManager2.ResourceOperationCallback {
    public final ResourceMoveFragment fragment;

    public SaveResultCallback(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Resource resource) {
        ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(false);
        ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Resource resource, Result result) {
        if (fragment.isFinishing()) {
            return;
        }

        if (result.getStatus() == 1) {
            ResourceMoveFragment.getDataManager(fragment).setUid(AccountManager.getInstance().getAccount().getUid());
            // The manager cache is cleared before it is asked to refresh from the host activity.
            ResourceManager2.getInstance().clearCache();
            ResourceManager2.getInstance().refresh(ResourceMoveFragment.getHostActivity(fragment));
            ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
            ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // Unlike MoveResultCallback, no result code is set before finishing.
            ResourceMoveFragment.getHostActivity(fragment).finish();
        } else {
            ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
            ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
            ToastUtils.show(ResourceMoveFragment.getHostActivity(fragment), result.getMessage());
        }
    }
}
