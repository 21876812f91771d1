package app.course.listener;

import app.common.CollectionUtils;
import app.resource.ui.ResourceList;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.json.GsonHolder;

/**
 * Passes a loaded resource list to the fragment as a Gson JSON string.
 */
public class ResourceListCallback implements ResourceList.Callback {
    public final ResourceFragment owner;

    public ResourceListCallback(ResourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceListLoaded(List<Resource> resources) {
        // An empty list, as judged by CollectionUtils.isEmpty, is never applied, so the fragment
        // keeps its current data.
        if (!CollectionUtils.isEmpty(resources)) {
            ResourceFragment.applyJson(owner, GsonHolder.get().toJson(resources));
        }
    }
}
