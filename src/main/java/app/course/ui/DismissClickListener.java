/*
 * Negative-button handler for NoteFloatManager's overlay permission dialog; closing it leaves the
 * float window unshown until checkFloatWindow runs again.
 */
package app.course.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final NoteFloatManager manager;

    public DismissClickListener(NoteFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
