/*
 * Handles the positive click of the selector's collect dialog. It uploads the held resource
 * through ResourceOperations and passes this holder to a new ResourceSelectorFavoriteCallback,
 * which receives the result and can read the holder's public fields.
 */
package app.resource.folder.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.resource.ui.ResourceOperations;

/**
 * The selector's "collect" confirm: the resource goes into the user's collection.
 */
public class ResourceSelectorFragmentHolder implements DialogInterface.OnClickListener {
    public final ResourceSelectorFragment fragment;
    public final Resource resource;
    public final boolean favorite;

    public ResourceSelectorFragmentHolder(ResourceSelectorFragment fragment, Resource resource, boolean favorite) {
        this.fragment = fragment;
        this.resource = resource;
        this.favorite = favorite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment must still be attached when the button is clicked, because getContext() is
        // dereferenced with no null check.
        ResourceOperations.uploadResource(fragment.getContext().getApplicationContext(), resource,
                new ResourceSelectorFavoriteCallback(this));
    }
}
