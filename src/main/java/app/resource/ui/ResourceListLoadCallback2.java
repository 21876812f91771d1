/*
 * Tracks a batch operation in the resource list editor. onStart disables the top bar's two actions
 * and shows the loading view, and onResult restores both. On status 1 it shifts the editor's two
 * section boundaries down for each selected resource, clears the selection and refreshes the list.
 * The result message is shown whenever the activity is still alive.
 */
package app.resource.ui;

import android.view.View;

import app.mobile.module.resource.ResourceFolderManager;

import app.base.util.ToastUtils;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;

public class ResourceListLoadCallback2 implements ResourceFolderManager.ResultCallback {

    public final ResourceListEditorActivity activity;

    public ResourceListLoadCallback2(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ResourceListEditorActivity.getTopBar(activity).getLeftAction2().setEnabled(false);
        ResourceListEditorActivity.getTopBar(activity).getRightAction().setEnabled(false);
        ResourceListEditorActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Result result) {
        // When the activity is finishing, the actions stay disabled and no message is shown.
        if (activity.isFinishing()) {
            return;
        }
        ResourceListEditorActivity.getTopBar(activity).getLeftAction2().setEnabled(true);
        ResourceListEditorActivity.getTopBar(activity).getRightAction().setEnabled(true);
        ResourceListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);

        if (result.getStatus() == 1) {
            Resource curRes;
            int index;
            for (int i = 0; i < ResourceListEditorActivity.getSelectedResources(activity).size(); i++) {
                curRes = (Resource) ResourceListEditorActivity.getSelectedResources(activity).get(i);
                // A boundary that starts negative makes every item skip, because the clamps below
                // only run after a shift.
                if (ResourceListEditorActivity.getFirstBoundary(activity) < 0
                        || ResourceListEditorActivity.getSecondBoundary(activity) < 0) {
                    continue;
                }
                // shift the section boundaries for each removed item
                index = ResourceListEditorActivity.getResources(activity).indexOf(curRes);
                // A selected item missing from the resource list leaves both boundaries unchanged.
                if (index != -1) {
                    // Example: with first 2 and second 5, an item at index 1 gives first 1 and
                    // second 4. An item at index 4 lowers only second, to 4. An item at index 7
                    // changes nothing.
                    if (index <= ResourceListEditorActivity.getFirstBoundary(activity)) {
                        ResourceListEditorActivity.decrementFirstBoundary(activity);
                        ResourceListEditorActivity.decrementSecondBoundary(activity);
                    } else if (index <= ResourceListEditorActivity.getSecondBoundary(activity)) {
                        ResourceListEditorActivity.decrementSecondBoundary(activity);
                    }
                    // Each clamp keeps a shifted boundary at 0 or above, so later items see valid
                    // boundaries.
                    if (ResourceListEditorActivity.getFirstBoundary(activity) < 0) {
                        ResourceListEditorActivity.setFirstBoundary(activity, 0);
                    }
                    if (ResourceListEditorActivity.getSecondBoundary(activity) < 0) {
                        ResourceListEditorActivity.setSecondBoundary(activity, 0);
                    }
                }
            }
            // The selection is cleared only on status 1, so a failed batch keeps what the user
            // selected.
            ResourceListEditorActivity.getSelectedResources(activity).clear();
            ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            ResourceListEditorActivity.onSelectionCleared(activity);
        }
        ToastUtils.show(activity, result.getMessage());
    }

}
