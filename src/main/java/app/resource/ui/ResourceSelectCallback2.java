/*
 * Receives the chosen resources from FolderOperations and stores them as the fragment's selection,
 * then either starts a cloud authorization check or shows the selection.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class ResourceSelectCallback2 implements FolderOperations.ResourceListListener {
    public final ResourceSelectFragment owner;

    public ResourceSelectCallback2(ResourceSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(Context context, List<Resource> resources, Account account) {
        ResourceSelectFragment.getSelectedResources(owner).clear();
        ResourceSelectFragment.getSelectedResources(owner).addAll(resources);
        // The caller's list is emptied after its items are copied, so it holds nothing once this
        // returns.
        resources.clear();

        boolean needCloudAuth = ResourceSelectFragment.needCloudAuth(owner);
        // The flag is cleared and loading stopped before checkCloudAuth runs, so a later result
        // skips the check unless the flag is set again.
        if (needCloudAuth) {
            ResourceSelectFragment.setNeedCloudAuth(owner, false);
            ResourceSelectFragment.setLoading(owner, false);
            owner.checkCloudAuth(context);
        } else {
            ResourceSelectFragment.showResources(owner, context);
        }
    }

    @Override
    public void onCancel() {

    }
}
