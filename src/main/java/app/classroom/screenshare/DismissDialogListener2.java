/*
 * Dialog button handler created with a TeacherIpResolver; a click dismisses the dialog and takes
 * no further action.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public final TeacherIpResolver owner;

    public DismissDialogListener2(TeacherIpResolver teacherIpResolver) {
        this.owner = teacherIpResolver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
