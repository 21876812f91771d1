/*
 * Supplies ResourceManager2 with an operation's inputs: the fragment's selected resources and the
 * folder root found from its target folder.
 */
package resource.editor;

import app.resource.ui.ResourceManager2;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceDataProvider implements ResourceManager2.ResourceListSource {
    public final ResourceMoveFragment fragment;

    public ResourceDataProvider(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Resource> getResources() {
        return ResourceMoveFragment.getSelectedList(fragment);
    }

    @Override
    public Resource getFolderResource() {
        // The root is looked up from the current target folder at each call, so it follows later
        // target changes.
        return ResourceManager2.findFolderRoot(ResourceMoveFragment.getTargetFolder(fragment));
    }
}
