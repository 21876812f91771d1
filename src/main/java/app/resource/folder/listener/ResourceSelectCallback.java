/*
 * Runs when the user picks an item in the resource selector. It passes the selected data and the
 * resource captured at construction to ResourceOperations.collectResource, using the stored
 * context. ResourceSelectorResultCallback then reports the outcome through this object's fragment.
 */
package app.resource.folder.listener;

import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class ResourceSelectCallback implements ResourceSelectorCallbacks.ResourceCallback {
    public final ResourceSelectorFragment fragment;
    public final Context context;
    public final Resource resource;

    public ResourceSelectCallback(ResourceSelectorFragment fragment, Context context, Resource resource) {
        this.fragment = fragment;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void onResourceSelected(Resource data) {
        ResourceOperations.collectResource(this.context, data, this.resource, new ResourceSelectorResultCallback(this));
    }
}
