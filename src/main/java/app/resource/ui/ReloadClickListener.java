package app.resource.ui;

import android.view.View;

/**
 * The reload view of an empty folder list that failed to load: a tap hides it, shows the loading
 * view and loads the current folder again.
 */
public class ReloadClickListener implements View.OnClickListener {

    public final ResourceLoadCallback2 callback;

    public ReloadClickListener(ResourceLoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ResourceFolderFragment fragment = callback.fragment;
        v.setVisibility(View.GONE);
        ResourceFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        ResourceFolderFragment.callLoadResources(fragment, ResourceFolderFragment.getCurrentFolder(fragment));
    }
}
