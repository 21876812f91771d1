/*
 * Dialog button handler that calls ClassTaskActivity.confirmAction with false for its activity,
 * whichever button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskDialogListener implements DialogInterface.OnClickListener {
    public final ClassTaskActivity activity;

    public ClassTaskDialogListener(ClassTaskActivity classTaskActivity) {
        this.activity = classTaskActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The false flag is fixed here, and the which argument is ignored.
        ClassTaskActivity.confirmAction(activity, false);
    }
}
