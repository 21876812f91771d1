/*
 * Dialog button handler that closes the dialog whose button was clicked, whichever button that
 * was.
 */
package app.course.listener;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final MissionController owner;

    public DismissClickListener(MissionController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
