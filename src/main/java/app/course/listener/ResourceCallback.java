/*
 * Receives resources picked through ResourcePickHolder and imports them into the
 * CourseChapterFragment.
 */
package app.course.listener;

import app.resource.ui.ResourcePickHolder;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 等待获得资源的回调
 */

public class ResourceCallback implements ResourcePickHolder.ResourcesListener {
    public final CourseChapterFragment owner;

    public ResourceCallback(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesReady(List<Resource> resources) {
        // The listener is cleared on the shared holder first, even for an empty list, so this
        // callback handles one delivery; an empty list imports nothing.
        ResourcePickHolder.getInstance().setListener(null);
        if (!resources.isEmpty()) {
            CourseChapterFragment.importResources(owner, resources);
        }
    }
}
