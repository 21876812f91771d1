/*
 * Routes toolbar taps in the resource list editor: the left action backs out, the second left
 * action toggles select-all, and the right action confirms the selection. Actions are matched by
 * view identity, and any other view is ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceListToolbarListener implements CToolbar.OnActionClickListener {
    public final ResourceListEditorActivity activity;

    public ResourceListToolbarListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View action) {
        if (action == ResourceListEditorActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (action == ResourceListEditorActivity.getToolbar(activity).getLeftAction2()) {
            // When everything is already selected the selection is emptied; otherwise it is
            // replaced by the full resource list. The adapter and the selection views are
            // refreshed either way.
            if (ResourceListEditorActivity.isAllSelected(activity)) {
                ResourceListEditorActivity.getSelectedResources(activity).clear();
            } else {
                ResourceListEditorActivity.getSelectedResources(activity).clear();
                ResourceListEditorActivity.getSelectedResources(activity).addAll(ResourceListEditorActivity.getResources(activity));
            }
            ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            ResourceListEditorActivity.refreshSelectionViews(activity);
        } else if (action == ResourceListEditorActivity.getToolbar(activity).getRightAction()) {
            ResourceListEditorActivity.confirmSelection(activity);
        }
    }
}
