/*
 * Resets the weight screen's selected index to 0 whenever the dialog it is attached to is
 * dismissed, however the dismissal happens.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

public class CourseWeightDismissListener implements DialogInterface.OnDismissListener {
    public final CourseWeightActivity activity;

    public CourseWeightDismissListener(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CourseWeightActivity.setSelectedIndex(activity, 0);
    }
}
