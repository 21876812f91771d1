/*
 * Process-wide holder of a shared Resource list, reached through getInstance. That method returns
 * the one instance created when the nested InstanceHolder class is first initialized.
 */
package app.course.listener;

import app.common.CollectionUtils;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceHolder {

    public static ResourceHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ResourceHolder() {

    }

    public List<Resource> getResources() {
        // When CollectionUtils reports the list empty, a new ArrayList replaces it. So an empty
        // list passed to setResources is not the one returned later.
        if (CollectionUtils.isEmpty(resources)) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public List<Resource> resources;

    private static class InstanceHolder {
        public static ResourceHolder INSTANCE = new ResourceHolder();
    }
}
