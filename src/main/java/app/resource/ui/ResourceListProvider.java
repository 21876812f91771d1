/*
 * Supplies CourseResourceManager with resources from a CourseResourceFragment2: a one-element list
 * holding the fragment's current resource, and the root derived from its selected resource.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceListProvider implements CourseResourceManager.ResourceProvider {

    public final CourseResourceFragment2 owner;

    public ResourceListProvider(CourseResourceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public List<Resource> getResources() {
        // A new list is built on every call, so callers may modify it without touching the
        // fragment.
        List<Resource> list = new ArrayList<>();
        list.add(CourseResourceFragment2.getCurrentResource(owner));
        return list;
    }

    @Override
    public Resource getRootResource() {
        return CourseResourceManager.getRootResource(CourseResourceFragment2.getSelectedResource(owner));
    }
}
