/*
 * Reacts to a resource picked in a selector by passing the picked resource and the one captured at
 * construction, in that order, to ResourceOperations.collectResource, with a StatisticsController
 * that wraps this callback.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

public class FolderMoveCallback implements ResourceSelectorCallbacks.ResourceChosenListener {
    public final Context context;
    public final FolderShelfFragment host;
    public final Resource resource;

    public FolderMoveCallback(FolderShelfFragment folderShelfOwner, Context context, Resource resource) {
        this.host = folderShelfOwner;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void onResourceChosen(Resource resource) {
        // The parameter shadows the field: the argument is the picked resource, and this.resource
        // is the one held since construction.
        ResourceOperations.collectResource(this.context, resource, this.resource, new StatisticsController(this));
    }
}
