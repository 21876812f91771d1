/*
 * Passes a confirm-dialog confirmation to CourseMissionActivity.handleConfirm for the activity
 * stored at construction.
 */
package app.misavio.listener;

import app.common.dialog.ConfirmDialog;

import com.elnoren.mobile.misavio.ui.CourseMissionActivity;

public class CourseMissionListener implements ConfirmDialog.ConfirmListener {
    public final CourseMissionActivity activity;

    public CourseMissionListener(CourseMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CourseMissionActivity.handleConfirm(activity);
    }
}
