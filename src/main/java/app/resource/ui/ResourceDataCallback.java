package app.resource.ui;

/**
 * Shows the current folder again once its resources changed (stuck, unstuck, deleted).
 */
public class ResourceDataCallback implements ResourceManager2.DataListener {
    public final ResourceFolderFragment fragment;

    public ResourceDataCallback(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        if (fragment.isFinishing() || ResourceFolderFragment.getLoadingView(fragment) == null) {
            return;
        }
        ResourceFolderFragment.callLoadResources(fragment, ResourceFolderFragment.getCurrentFolder(fragment));
    }
}
