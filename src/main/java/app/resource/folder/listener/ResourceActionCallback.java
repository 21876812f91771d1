/*
 * Dialog listener that shows the shelf's loading view when an action starts and hides it when the
 * action completes. The resource captured at construction is opened only if the action succeeded
 * and the fragment has a resource opener. It is opened with the fragment's context and the
 * fragment itself.
 */
package app.resource.folder.listener;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class ResourceActionCallback implements DialogCallbacks.DialogListener {
    public final FolderShelfFragment fragment;
    public final Resource resource;

    public ResourceActionCallback(FolderShelfFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onStart() {
        FolderShelfFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(boolean succeed) {
        FolderShelfFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        if (succeed && FolderShelfFragment.getResourceOpener(this.fragment) != null) {
            FolderShelfFragment.getResourceOpener(this.fragment).open(this.fragment.getContext(), this.fragment, resource);
        }
    }
}
