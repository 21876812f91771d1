/*
 * When a destination folder is selected, collects the resource stored at construction into it
 * through collectResourceOnline, reporting through a TaskResultCallback that wraps this object.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ResourceSelectCallback implements ResourceSelectorCallbacks.SelectCallback {
    public final ResourceDialogHost fragment;
    public final Resource resource;

    public ResourceSelectCallback(ResourceDialogHost fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onSelect(Resource resource) {
        ResourceOperations.collectResourceOnline(fragment.getActivity(), resource, this.resource, new TaskResultCallback(this));
    }
}
