/*
 * When a target resource is chosen, collects the stored resource online through
 * ResourceOperations. A TaskResultCallback reports start and result back to the detail page.
 */
package app.notice.ui;

import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import com.elnoren.mobile.resource.Resource;

public class ResourceDownloadListener implements ResourceSelectorCallbacks.ResourceCallback {

    public final NoticeDetailActivity owner;
    public final Resource resource;

    public ResourceDownloadListener(NoticeDetailActivity owner, Resource resource) {

        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onResourceSelected(Resource target) {
        ResourceOperations.collectResourceOnline(owner.getActivity(), target, resource, new TaskResultCallback(this));
    }
}
