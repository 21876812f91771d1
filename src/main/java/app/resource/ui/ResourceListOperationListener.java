/*
 * Result listener for the resource list editor. On refresh it reloads the activity's data,
 * skipping the reload once the activity is finishing, and on dismiss it takes no action.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceListOperationListener implements FolderOperations.ResultListener {
    public final ResourceListEditorActivity activity;

    public ResourceListOperationListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.isFinishing()) {
            return;
        }
        ResourceListEditorActivity.reloadData(activity);
    }

    @Override
    public void onDismiss() {

    }

}
