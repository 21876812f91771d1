/*
 * Confirm handler for deleting one resource from the shelf. It first hides the operation menu,
 * then asks the fragment to delete the resource captured at construction. It does not dismiss the
 * dialog itself.
 */
package app.resource.folder.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfDeleteConfirm implements DialogInterface.OnClickListener {
    public final FolderShelfFragment fragment;
    public final Resource resource;

    public FolderShelfDeleteConfirm(FolderShelfFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderShelfFragment.getOperationMenu(this.fragment).hide();
        FolderShelfFragment.deleteResource(this.fragment, this.resource);
    }
}
