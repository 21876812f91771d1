/*
 * Joins the page's request with the folder chosen in the resource selector and submits them
 * together.
 */
package app.jsbridge.client;

import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import com.elnoren.mobile.resource.Resource;

/**
 * Subscribes the page's resource into the folder the user picked.
 */
public class SelectResourceCallback implements ResourceSelectorCallbacks.SelectCallback {
    public final SubscribeResClient client;
    /**
     * The page's payload, kept until a folder is chosen.
     */
    public final String data;

    public SelectResourceCallback(SubscribeResClient client, String data) {
        this.client = client;
        this.data = data;
    }

    @Override
    public void onSelect(Resource folder) {
        // The save's outcome goes to a ResourceSaveCallback built on the same client.
        ResourceOperations.submitResourceInfo(client.getActivity(), data, folder, new ResourceSaveCallback(client));
    }
}
