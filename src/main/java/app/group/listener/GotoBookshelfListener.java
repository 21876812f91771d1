/*
 * A dialog button handler: it dismisses the dialog, then has the picture viewer's controller open
 * the main screen.
 */
package app.group.listener;

import android.content.DialogInterface;

/**
 * "Go to the bookshelf": the main screen opens.
 */
public class GotoBookshelfListener implements DialogInterface.OnClickListener {
    public final ImagePreviewController controller;

    public GotoBookshelfListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the main screen is opened, so it does not stay over the new
        // screen.
        dialog.dismiss();
        ImagePreviewController.accessOpenMainScreen(controller);
    }
}
