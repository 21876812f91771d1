/*
 * Dialog button handler that uploads one resource through ResourceOperations, passing the
 * application context rather than the fragment's. The stored favorite flag is later read by
 * FavoriteToggleCallback to choose which toast to show.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import app.resource.ui.ResourceOperations;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class FavoriteClickListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment owner;
    public final Resource resource;
    public final boolean favorite;

    public FavoriteClickListener(FolderShelfFragment owner, Resource resource, boolean favorite) {
        this.owner = owner;
        this.resource = resource;
        this.favorite = favorite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceOperations.uploadResource(this.owner.getContext().getApplicationContext(), this.resource, new FavoriteToggleCallback(this));
    }
}
