/*
 * Dismisses the dialog whose button was clicked, for any button; the stored
 * TeacherCourseMangeActivity is not used by the click.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {

    public final TeacherCourseMangeActivity activity;

    public DialogDismissListener3(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
