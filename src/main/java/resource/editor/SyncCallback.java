/*
 * Shows loading while ResourceManager2 syncs, then loads the fragment's target folder. Both
 * callbacks do nothing once the fragment is finishing. onSyncFinished hides the loading view,
 * takes the manager's current folder as the target only if none is set, and loads the target's
 * resources whether or not the sync succeeded.
 */
package resource.editor;

import app.resource.ui.ResourceManager2;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class SyncCallback implements ResourceManager2.ResourceSyncCallback {
    public final ResourceMoveFragment fragment;

    public SyncCallback(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSyncFinished(boolean success) {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
        Resource currentFolder = ResourceManager2.getInstance().getCurrentFolder();
        // An existing target is kept, so a sync does not move the user away from the folder they
        // are browsing.
        if (ResourceMoveFragment.getTargetFolder(fragment) == null) {
            ResourceMoveFragment.initTarget(fragment, currentFolder);
        }
        ResourceMoveFragment.loadResources(fragment, ResourceMoveFragment.getTargetFolder(fragment));
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
