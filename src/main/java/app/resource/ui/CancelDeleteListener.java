/*
 * Negative button of a row's swipe delete confirm. It dismisses the held ConfirmDialog rather than
 * the DialogInterface passed in, closes the row's swipe menu and leaves the resource as it is.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import app.common.dialog.ConfirmDialog;

/**
 * Keeps the resource: closes the dialog and the row's menu.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final ResourceFolderFragment fragment;
    public final SwipeMenuBridge menuBridge;
    public final ConfirmDialog dialog;

    public CancelDeleteListener(ResourceFolderFragment fragment, SwipeMenuBridge menuBridge, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.menuBridge = menuBridge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        // Closing the menu puts the row back in its unswiped state.
        menuBridge.closeMenu();
    }
}
