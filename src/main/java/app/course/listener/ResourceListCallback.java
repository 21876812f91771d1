/*
 * Receives picked resources, converts the list to JSON with the shared Gson instance, and passes
 * that text to the topic controller.
 */
package app.course.listener;

import app.common.CollectionUtils;
import app.resource.ui.ResourcePickHolder;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.json.GsonHolder;

public class ResourceListCallback implements ResourcePickHolder.ResourcesListener {
    public final TopicController owner;

    public ResourceListCallback(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesReady(List<Resource> resources) {
        // An empty pick leaves the controller untouched.
        if (!CollectionUtils.isEmpty(resources)) {
            TopicController.applyJson(owner, GsonHolder.get().toJson(resources));
        }
    }
}
