package app.resource.ui;

import app.resource.common.state.ResourceChangeTracker;
import app.common.util.StringUtils;

import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

public class FolderTreeChangeListener implements CourseResourceManager.ResourceListener {

    public final ResourceFragment host;

    public FolderTreeChangeListener(ResourceFragment host) {
        this.host = host;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onListLoaded(List<Resource> list) {
    }

    @Override
    public void onListUpdated(Resource parent,  List<Resource> list) {
    }

    @Override
    public void onChildrenChanged(Resource parent,  List<Resource> list) {
    }

    /**
     * Removes the first entry matching both catalog id and key, from the displayed list and then
     * from the full list; later duplicates stay.
     */
    @Override
    public void onResourceSelected(Resource resource) {
        Iterator<Resource> iterator = ResourceFragment.getDisplayedResources(host).iterator();
        Resource resource2;
        while (iterator.hasNext()) {
            resource2 = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), resource2.getCataid())
                    && StringUtils.isEqual(resource.getKey(), resource2.getKey())) {
                iterator.remove();
                break;
            }
        }
        iterator = ResourceFragment.getAllResources(host).iterator();
        while (iterator.hasNext()) {
            resource2 = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), resource2.getCataid())
                    && StringUtils.isEqual(resource.getKey(), resource2.getKey())) {
                iterator.remove();
                break;
            }
        }
        ResourceFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onResourceChanged(Resource parent,  Resource resource) {
        // The tracker fires before any lookup, so it fires even when the resource is not in the
        // tree.
        ResourceChangeTracker.getInstance().notifyChanged();
        Resource root = CourseResourceManager.getRootResource(ResourceFragment.getCurrentFolder(host));
        Resource resourceInTree = CourseResourceManager.findResource(root, resource.getCataid(), resource.getKey());
        if (resourceInTree == null) {
            return;
        }

        Resource resourceYouWant = null;
        // Detaches the matching child from its old parent, comparing by catalog id and key; if
        // none matches, the method stops here.
        Iterator<Resource> iterator = resourceInTree.getParent().getSubResource().iterator();
        Resource resource2;
        while (iterator.hasNext()) {
            resource2 = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), resource2.getCataid())
                    && StringUtils.isEqual(resource.getKey(), resource2.getKey())) {
                resourceYouWant = resource2;
                iterator.remove();
                break;
            }
        }
        if (resourceYouWant == null) {
            return;
        }
        // The cfid is set before the target is looked up, so it changes even when the new parent
        // is missing from the tree.
        resourceYouWant.setCfid(FolderHelper.getFolderInfo(parent).getCfid());

        resourceInTree = CourseResourceManager.findResource(root, parent.getCataid(), parent.getKey());
        if (resourceInTree != null) {
            resourceYouWant.setParent(resourceInTree);
            // The matching entry in the full list gets the same new parent, so both views agree on
            // its location.
            Iterator<Resource> it = ResourceFragment.getAllResources(host).iterator();
            while (it.hasNext()) {
                resource2 = it.next();
                if (StringUtils.isEqual(resourceYouWant.getCataid(), resource2.getCataid() )
                        && StringUtils.isEqual(resourceYouWant.getKey(), resource2.getKey() )) {
                    resource2.setParent(resourceInTree);
                    break;
                }
            }
            ResourceFragment.getAdapter(host).notifyDataSetChanged();

            // insert after the leading entries of catalog 100000017
            List<Resource> subResource = resourceInTree.getSubResource();
            // Example: children with catalog ids 100000017, 100000017, X give insert index 2. If
            // every child has that id, it is added at the end.
            if (subResource.isEmpty()) {
                resourceInTree.getSubResource().add(0, resourceYouWant);
            } else {
                for (int i = 0; i <= subResource.size(); i++) {
                    if (i == subResource.size() || !StringUtils.isEqual(subResource.get(i).getCataid(), "100000017")) {
                        resourceInTree.getSubResource().add(i, resourceYouWant);
                        break;
                    }
                }
            }
        }
    }

}
