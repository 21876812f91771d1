/*
 * Collects the resource chosen in the selector against the resource built when the selection
 * began. It uses the activity of the TopicReplyController, reached through the owning listener.
 */
package app.group.listener;

import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import com.elnoren.mobile.resource.Resource;

public class ResourceSelectAction implements ResourceSelectorCallbacks.ResourceCallback {
    public final ResourceChooseClickListener owner;
    public final Resource resource;

    public ResourceSelectAction(ResourceChooseClickListener owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onResourceSelected(final Resource resource) {
        // The parameter shadows the field. The first resource is the one just selected;
        // this.resource is the one built at click time.
        ResourceOperations.collectResource(this.owner.holder.getActivity(), resource, this.resource, new ResourceCollectCallback(this));
    }
}
