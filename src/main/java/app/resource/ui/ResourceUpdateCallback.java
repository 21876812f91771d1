package app.resource.ui;

/**
 * Loads the user's resources anew once resources were moved elsewhere.
 */
public class ResourceUpdateCallback implements ResourceManager2.ResourceUpdateListener {
    public final ResourceFolderFragment fragment;

    public ResourceUpdateCallback(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceUpdated() {
        ResourceFolderFragment.callRefreshData(fragment);
    }
}
