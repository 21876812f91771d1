/*
 * Drives the folder fragment's loading view during a folder load. onStart shows the view;
 * onLoadFinished hides it, reloads resources for the current folder, and runs the post-load
 * success step unless the fragment was opened from search.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils;

public class FolderSearchListener implements ResourceManager2.FolderChangeListener {

    public final ResourceFolderFragment host;

    public FolderSearchListener(ResourceFolderFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        // Both callbacks do nothing when the fragment is finishing or has no loading view.
        if (!host.isFinishing() && ResourceFolderFragment.getLoadingView(host) != null) {
            ResourceFolderFragment.getLoadingView(host).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(boolean success) {
        if (host.isFinishing() || ResourceFolderFragment.getLoadingView(host) == null) {
            return;
        }

        ResourceFolderFragment.getLoadingView(host).setVisibility(View.GONE);
        // Resources are reloaded whether or not the load succeeded; only afterLoadSuccess depends
        // on success.
        ResourceFolderFragment.callLoadResources(host, ResourceFolderFragment.getCurrentFolder(host));
        if (!StringUtils.isEqual(ResourceFolderFragment.getFromSource(host), "search")) {
            if (success) {
                ResourceFolderFragment.afterLoadSuccess(host);
            }
        }
    }

}
