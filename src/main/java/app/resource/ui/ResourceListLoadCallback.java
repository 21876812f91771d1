/*
 * Callback for a list-editor operation that locks the screen while the operation runs and updates
 * the editor's state when it ends. onStart shows the loading view and disables both top-bar
 * actions. onResult undoes that and, on success, shrinks the two group boundaries by the number of
 * selected resources lying inside each group. It then clears the selection, refreshes the adapter
 * and tells the activity the operation finished. A failure only shows the result message.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;

import app.resource.ui.action.ResourceOperator;

import java.util.List;

public class ResourceListLoadCallback implements ResourceOperator.OperationCallback {

    public final ResourceListEditorActivity activity;

    public ResourceListLoadCallback(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Both top-bar actions stay disabled until onResult, so a second operation cannot be
        // started while one runs.
        ResourceListEditorActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        ResourceListEditorActivity.getTopBar(activity).getLeftAction2().setEnabled(false);
        ResourceListEditorActivity.getTopBar(activity).getRightAction().setEnabled(false);
    }

    @Override
    public void onResult(Result result) {
        // If the activity is finishing, nothing is restored or changed.
        if (activity.isFinishing()) {
            return;
        }
        ResourceListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);
        ResourceListEditorActivity.getTopBar(activity).getLeftAction2().setEnabled(true);
        ResourceListEditorActivity.getTopBar(activity).getRightAction().setEnabled(true);
        if (result.getStatus() == 1) {
            // Shift the group boundaries for every selected resource found in the list.
            if (ResourceListEditorActivity.getFirstGroupEnd(activity) >= 0 && ResourceListEditorActivity.getSecondGroupEnd(activity) >= 0) {
                for (Resource selectedResource : (List<Resource>) ResourceListEditorActivity.getSelectedResources(activity)) {
                    for (Resource resource : (List<Resource>) ResourceListEditorActivity.getResources(activity)) {
                        // A selected resource matches a list item when both the catalog id and the
                        // key are equal. The break stops at the first such item, so each selected
                        // resource moves the boundaries at most once.
                        if (StringUtils.isEqual(selectedResource.getCataid(), resource.getCataid())
                                && StringUtils.isEqual(selectedResource.getKey(), resource.getKey())) {
                            int position = ResourceListEditorActivity.getResources(activity).indexOf(resource);
                            if (position != -1) {
                                // The boundaries are inclusive end positions, and the list itself
                                // is not changed here. With firstGroupEnd 2 and secondGroupEnd 5,
                                // a selected item at position 1 gives 1 and 4, and then one at
                                // position 4 gives 1 and 3. An item past the second end changes
                                // neither.
                                if (position <= ResourceListEditorActivity.getFirstGroupEnd(activity)) {
                                    ResourceListEditorActivity.decrementFirstGroupEnd(activity);
                                    ResourceListEditorActivity.decrementSecondGroupEnd(activity);
                                } else if (position <= ResourceListEditorActivity.getSecondGroupEnd(activity)) {
                                    ResourceListEditorActivity.decrementSecondGroupEnd(activity);
                                }
                                // Both ends are clamped so a decrement never leaves them negative.
                                if (ResourceListEditorActivity.getFirstGroupEnd(activity) < 0) {
                                    ResourceListEditorActivity.setFirstGroupEnd(activity, 0);
                                }
                                if (ResourceListEditorActivity.getSecondGroupEnd(activity) < 0) {
                                    ResourceListEditorActivity.setSecondGroupEnd(activity, 0);
                                }
                            }
                            break;
                        }
                    }
                }
            }
            ResourceListEditorActivity.getSelectedResources(activity).clear();
            ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            ResourceListEditorActivity.onOperationFinished(activity);
        } else {
            // On failure the selection is kept, so the user can retry with the same items.
            ToastUtils.show(activity, result.getMessage());
        }
    }
}
