/*
 * Completes a move or save of the selected resources into the target resource given at
 * construction. onStart disables the toolbar's right action and shows the loading view. onResult
 * ignores results that arrive while the fragment is finishing. On status 1 it applies the change
 * through ResourceManager2 according to the save type, then returns RESULT_OK and finishes the
 * host activity. On failure it restores the controls and shows the result message.
 */
package resource.editor;

import app.base.util.ToastUtils;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceManager2;
import app.mobile.main.resource.order.OrderManager;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

public class MoveResultCallback implements ResourceManager2.ResourceOperationCallback {
    public final ResourceMoveFragment fragment;
    /**
     * The destination folder; it is distinct from the resource parameter that the callbacks
     * receive.
     */
    public final Resource resource;

    public MoveResultCallback(ResourceMoveFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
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
            // Save type 0 copies the whole selection, clears the selection and adds the copies
            // under the target.
            if (ResourceMoveFragment.getSaveType(fragment) == 0) {
                List<Resource> resources = new ArrayList<>();
                resources.addAll(ResourceMoveFragment.getSelectedList(fragment));
                // The selection is cleared only after it has been copied, so the list passed to
                // addResources keeps its items.
                ResourceMoveFragment.getSelectedList(fragment).clear();
                ResourceMoveFragment.getDataManager(fragment).setUid(AccountManager.getInstance().getAccount().getUid());
                ResourceManager2.getInstance().addResources(this.resource, resources);
                ResourceManager2.getInstance().refresh(ResourceMoveFragment.getHostActivity(fragment));
            } else {
                // Any other save type uses only the first selected item: it gets the target's cfid
                // and the next order number, is stored on the data manager and is updated under
                // the target.
                Resource selected = (Resource) ResourceMoveFragment.getSelectedList(fragment).get(0);
                selected.setCfid(FolderHelper.getFolderInfo(this.resource).getCfid());
                selected.setOrder(OrderManager.getInstance(ResourceMoveFragment.getHostActivity(fragment)).getNextOrder());
                ResourceMoveFragment.getDataManager(fragment).setResource(selected);
                ResourceManager2.getInstance().updateResource(this.resource, selected);
            }

            // The host only sees RESULT_OK on success; the failure branch leaves the activity
            // open.
            ResourceMoveFragment.getHostActivity(fragment).setResult(Activity.RESULT_OK);
            ResourceMoveFragment.getHostActivity(fragment).finish();
        } else {
            ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
            ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
            ToastUtils.show(ResourceMoveFragment.getHostActivity(fragment), result.getMessage());
        }
    }
}
