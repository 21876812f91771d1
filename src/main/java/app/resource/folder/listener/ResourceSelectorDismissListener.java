/*
 * Dialog button handler for the resource selector. It dismisses the ConfirmDialog captured at
 * construction, not the DialogInterface passed to onClick, and does nothing else.
 */
package app.resource.folder.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.common.dialog.ConfirmDialog;

public class ResourceSelectorDismissListener implements DialogInterface.OnClickListener {
    public final ResourceSelectorFragment fragment;
    public final ConfirmDialog dialog;

    public ResourceSelectorDismissListener(ResourceSelectorFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
