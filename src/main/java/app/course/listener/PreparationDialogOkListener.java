/*
 * Handles the OK button of the preparation confirm dialog by calling the activity's save step and
 * then closing the dialog.
 */
package app.course.listener;

import app.common.dialog.ConfirmDialog;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;

public class PreparationDialogOkListener implements View.OnClickListener {

    public final CoursePreparationListActivity activity;
    public final ConfirmDialog dialog;

    public PreparationDialogOkListener(CoursePreparationListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CoursePreparationListActivity.save(activity);
        // Dismissed only after save returns, so a throw from save leaves the dialog open.
        dialog.dismiss();
    }
}
