package app.resource.ui;

import android.view.View;

/**
 * Opens the resource centre from its row above the list.
 */
public class ResourceCenterClickListener implements View.OnClickListener {
    public final ResourceFolderFragment fragment;

    public ResourceCenterClickListener(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceFolderFragment.callOpenResourceCenter(fragment);
    }
}
