/*
 * Confirms clearing of the preparation selection: it empties the shared SelectionHelper state and
 * the activity's preparation and selected lists, then closes the dialog.
 */
package app.course.listener;

import app.common.dialog.ConfirmDialog;

import android.view.View;

import app.course.SelectionHelper;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final CoursePreparationListActivity activity;
    public final ConfirmDialog dialog;

    public ClearSelectionClickListener(CoursePreparationListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SelectionHelper.clear();
        CoursePreparationListActivity.getPreparations(activity).clear();
        CoursePreparationListActivity.getSelected(activity).clear();
        // Dismissed last, so if any clear call throws, the dialog stays open.
        dialog.dismiss();
    }
}
