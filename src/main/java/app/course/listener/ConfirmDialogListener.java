/*
 * Confirm action for a dialog: dismisses it, then opens the resource named by name through the
 * host group fragment's resource opener, passing the host's activity, the fixed value 4 and the
 * current data's getNameTwo.
 */
package app.course.listener;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final CourseGroupFragment.ItemActionHandler owner;
    public final String name;

    public ConfirmDialogListener(CourseGroupFragment.ItemActionHandler owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CourseGroupFragment.getResourceOpener(owner.host).open(owner.host.getActivity(), name, 4, CourseGroupFragment.getCurrentData(owner.host).getNameTwo());
    }
}
