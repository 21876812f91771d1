/*
 * Confirm-button listener for the delete-image dialog. It removes the image at the captured editor
 * position from the forward fragment's editor view.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class ImageDeleteClickListener implements DialogInterface.OnClickListener {
    public final NoteImageActionCallback callback;
    public final int position;

    public ImageDeleteClickListener(NoteImageActionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was fixed when the dialog was built, so it indexes the editor's items as
        // they were then.
        ForwardFragment.getEditorView(this.callback.fragment).removeImage(this.position);
    }
}
