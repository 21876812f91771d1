/*
 * Closes the dialog on any button press, whichever button it was, and does nothing more.
 */
package app.course.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final CourseGroupFragment.ItemActionHandler owner;

    public DismissDialogListener(CourseGroupFragment.ItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
