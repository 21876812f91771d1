/*
 * Any click on the view refreshes the data of the folder fragment held by the owning load
 * callback.
 */
package app.resource.ui;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final ResourceLoadCallback2 owner;

    public ViewClickListener(ResourceLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ResourceFolderFragment.callRefreshData(owner.fragment);
    }
}
