/*
 * Positive button of a row's swipe delete confirm. It closes the dialog and the row menu first,
 * then asks the fragment whether the resource may be deleted and removes it only if so.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * Deletes the confirmed resource, unless it is a folder that still holds something.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ResourceFolderFragment fragment;
    public final Resource resource;
    public final SwipeMenuBridge menuBridge;

    public ConfirmDeleteListener(ResourceFolderFragment fragment, Resource resource, SwipeMenuBridge menuBridge) {
        this.fragment = fragment;
        this.resource = resource;
        this.menuBridge = menuBridge;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        menuBridge.closeMenu();
        // When callCheckDeletable returns false, nothing is removed, and the dialog and menu are
        // already gone.
        if (ResourceFolderFragment.callCheckDeletable(fragment, resource)) {
            ResourceFolderFragment.callRemoveResource(fragment, resource);
        }
    }
}
