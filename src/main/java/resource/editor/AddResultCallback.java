/*
 * Applies the outcome of an add operation to ResourceMoveFragment. onStart disables the toolbar's
 * right action and shows the loading view. onResult ignores results that arrive while the fragment
 * is finishing. On status 1 it copies the selection, saves it, refreshes the manager and adds the
 * copies to a folder; otherwise it restores the controls and shows the result message.
 */
package resource.editor;

import app.base.util.ToastUtils;
import app.resource.ui.FolderOperations;
import app.resource.ui.ResourceManager2;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

public class AddResultCallback implements ResourceManager2.ResourceOperationCallback {
    public final ResourceMoveFragment fragment;

    public AddResultCallback(ResourceMoveFragment fragment) {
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
            // A separate copy is passed on, so the items saved and added to the folder do not
            // change if the fragment's selection changes later.
            List<Resource> resources = new ArrayList<>();
            resources.addAll(ResourceMoveFragment.getSelectedList(fragment));
            // The current account's uid is set on the data manager before saving.
            ResourceMoveFragment.getDataManager(fragment).setUid(AccountManager.getInstance().getAccount().getUid());
            ResourceManager2.getInstance().saveResources(resources);
            ResourceManager2.getInstance().refresh(ResourceMoveFragment.getHostActivity(fragment));
            // A null AddCallback means no completion is reported back; on success the controls
            // stay as onStart left them.
            FolderOperations.getInstance(ResourceMoveFragment.getHostActivity(fragment)).addToFolder(
                    (Context) ResourceMoveFragment.getHostActivity(fragment), resources, (FolderOperations.AddCallback) null);
        } else {
            ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
            ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
            ToastUtils.show(ResourceMoveFragment.getHostActivity(fragment), result.getMessage());
        }
    }
}
