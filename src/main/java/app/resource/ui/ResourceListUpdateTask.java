/*
 * Applies a finished search to the course grid fragment. The matches from one catalog are moved to
 * the end, the fragment's filtered list is replaced with the reordered matches, the adapter is
 * refreshed, and the empty view is shown only when nothing matched. The list passed in is
 * reordered in place.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceListUpdateTask implements Runnable {

    public final ResourceSearchTask parentTask;
    public final List resources;

    public ResourceListUpdateTask(ResourceSearchTask parentTask, List resources) {
        this.parentTask = parentTask;
        this.resources = resources;
    }

    @Override
    public void run() {
        // Move the resources of catalog 100000017 to the end of the search results.
        List<Resource> myCreatedResources = new ArrayList<>();
        // Walking backwards lets remove(i) run without shifting items not yet visited. It also
        // collects the moved items in reverse, so [A, F1, B, F2] becomes [A, B, F2, F1].
        for (int i = resources.size() - 1; i >= 0; i--) {
            Resource resource = (Resource) resources.get(i);
            if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                myCreatedResources.add(resource);
                resources.remove(i);
            }
        }
        resources.addAll(myCreatedResources);

        // The filtered list is cleared and refilled rather than replaced, so the adapter keeps the
        // same list object.
        CourseGridFragment.getFilteredResources(parentTask.owner).clear();
        CourseGridFragment.getFilteredResources(parentTask.owner).addAll(resources);
        CourseGridFragment.getAdapter(parentTask.owner).notifyDataSetChanged();
        if (CourseGridFragment.getFilteredResources(parentTask.owner).isEmpty()) {
            CourseGridFragment.getEmptyView(parentTask.owner).setVisibility(View.VISIBLE);
        } else {
            CourseGridFragment.getEmptyView(parentTask.owner).setVisibility(View.GONE);
        }
    }
}
