/*
 * Positive button of the push failure dialog: dismisses it and stops the share session through the
 * session manager obtained from the view's context.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

public class PushFailedListener implements DialogInterface.OnClickListener {
    public final FloatingScreenView view;

    public PushFailedListener(FloatingScreenView floatingScreenView) {
        this.view = floatingScreenView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareSessionManager.getInstance(this.view.getContext()).stopShare();
    }
}
