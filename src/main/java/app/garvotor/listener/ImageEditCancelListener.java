/*
 * Dialog button handler that closes the dialog and then finishes ImageEditActivity without setting
 * any result.
 */
package app.garvotor.listener;

import android.content.DialogInterface;

import com.selnevio.garvotor.activity.ImageEditActivity;

public class ImageEditCancelListener implements DialogInterface.OnClickListener {
    public final ImageEditActivity activity;

    public ImageEditCancelListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before finish() so that it is not left attached to a closing
        // activity.
        activity.finish();
    }
}
