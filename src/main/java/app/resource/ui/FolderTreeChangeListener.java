/*
 * Keeps the resource fragment's lists and the in-memory resource tree in step with changes
 * reported by CourseResourceManager. A selected resource is removed from both the displayed list
 * and the full list, matched by catalog id and key. A changed resource is detached from its parent
 * in the tree rooted at the current folder and given the target folder's cfid. It is then
 * reinserted under the target parent, after that parent's leading folder entries. The list-level
 * callbacks do nothing.
 */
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

    @Override
    public void onResourceSelected(Resource resource) {
        // Only the first entry whose catalog id and key both match is removed from each list; any
        // later duplicates stay.
        Iterator<Resource> iterator = ResourceFragment.getDisplayedResources(host).iterator();
        Resource candidate;
        while (iterator.hasNext()) {
            candidate = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), candidate.getCataid())
                    && StringUtils.isEqual(resource.getKey(), candidate.getKey())) {
                iterator.remove();
                break;
            }
        }
        iterator = ResourceFragment.getAllResources(host).iterator();
        while (iterator.hasNext()) {
            candidate = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), candidate.getCataid())
                    && StringUtils.isEqual(resource.getKey(), candidate.getKey())) {
                iterator.remove();
                break;
            }
        }
        // A single adapter refresh covers both removals.
        ResourceFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onResourceChanged(Resource parent,  Resource resource) {
        // The change tracker is notified first, even when the resource is then not found in the
        // tree and the method returns early.
        ResourceChangeTracker.getInstance().notifyChanged();
        Resource root = CourseResourceManager.getRootResource(ResourceFragment.getCurrentFolder(host));
        Resource resourceInTree = CourseResourceManager.findResource(root, resource.getCataid(), resource.getKey());
        if (resourceInTree == null) {
            return;
        }

        Resource moved = null;
        // The found node is expected to have a parent. That parent's child list is searched for
        // the same catalog id and key, and the live entry is removed.
        Iterator<Resource> iterator = resourceInTree.getParent().getSubResource().iterator();
        Resource candidate;
        while (iterator.hasNext()) {
            candidate = iterator.next();
            if (StringUtils.isEqual(resource.getCataid(), candidate.getCataid())
                    && StringUtils.isEqual(resource.getKey(), candidate.getKey())) {
                moved = candidate;
                iterator.remove();
                break;
            }
        }
        if (moved == null) {
            return;
        }
        // The cfid comes from the target parent's FolderInfo. It is set before the target is
        // looked up in the tree, so it changes even if that lookup fails.
        moved.setCfid(FolderHelper.getFolderInfo(parent).getCfid());

        resourceInTree = CourseResourceManager.findResource(root, parent.getCataid(), parent.getKey());
        // If the target parent is not in the tree, the resource has already left its old parent
        // and is not reinserted anywhere.
        if (resourceInTree != null) {
            moved.setParent(resourceInTree);
            Iterator<Resource> it = ResourceFragment.getAllResources(host).iterator();
            while (it.hasNext()) {
                candidate = it.next();
                if (StringUtils.isEqual(moved.getCataid(), candidate.getCataid() )
                        && StringUtils.isEqual(moved.getKey(), candidate.getKey() )) {
                    // The matching entry in the full list gets the same new parent, whether or not
                    // it is the tree node itself.
                    candidate.setParent(resourceInTree);
                    break;
                }
            }
            ResourceFragment.getAdapter(host).notifyDataSetChanged();

            // insert after the leading entries of catalog 100000017
            List<Resource> subResource = resourceInTree.getSubResource();
            // Example: children with catalog ids 100000017, 100000017, X give insert index 2. If
            // every child has that id, it is added at the end.
            if (subResource.isEmpty()) {
                resourceInTree.getSubResource().add(0, moved);
            } else {
                // The bound includes size so that the i == size test fires before get(i) could go
                // out of range.
                for (int i = 0; i <= subResource.size(); i++) {
                    if (i == subResource.size() || !StringUtils.isEqual(subResource.get(i).getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                        resourceInTree.getSubResource().add(i, moved);
                        break;
                    }
                }
            }
        }
    }

}
