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
    public final SwipeMenuBridge holder;

    public ConfirmDeleteListener(ResourceFolderFragment fragment, Resource resource, SwipeMenuBridge holder) {
        this.fragment = fragment;
        this.resource = resource;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        holder.closeMenu();
        if (ResourceFolderFragment.callCheckDeletable(fragment, resource)) {
            ResourceFolderFragment.callRemoveResource(fragment, resource);
        }
    }
}
