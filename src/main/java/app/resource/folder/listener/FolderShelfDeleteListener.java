/*
 * Dialog handler that hides the shelf's operation menu and dismisses the dialog passed to onClick,
 * without deleting anything.
 */
package app.resource.folder.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfDeleteListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment fragment;

    public FolderShelfDeleteListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderShelfFragment.getOperationMenu(this.fragment).hide();
        dialog.dismiss();
    }
}
