/*
 * Forwards a resource picked in a selector to the list editor activity as if its row had been
 * clicked.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceSelectListener implements ResourceSelectorCallbacks.SelectCallback {

    public final ResourceListEditorActivity activity;

    public ResourceSelectListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(Resource resource) {
        ResourceListEditorActivity.handleResourceClick(activity, resource);
    }
}
