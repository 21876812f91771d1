/*
 * Receives the resource picked in the selector. It passes that resource, together with the one
 * built from the note at click time, to ResourceOperations.collectResource, with a
 * ResourceAddCallback for the result.
 */
package app.filepicker.ui;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

public class ResourceSelectListener2 implements ResourceSelectorCallbacks.ResourceCallback {

    public final ResourceClickListener owner;
    public final Resource resource;



    public ResourceSelectListener2(ResourceClickListener owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onResourceSelected(Resource resource) {
        // The parameter is the picked resource; this.resource is the one stored at click time. The
        // argument order keeps the two apart.
        ResourceOperations.collectResource(owner.owner.getActivity(), resource, this.resource,
                new ResourceAddCallback(this));
    }
}
