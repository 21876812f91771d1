/*
 * Applies a spinner choice on the weight screen. It closes the open dialog, stores the chosen
 * child, shows the child's menu text and refreshes the weight.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

import app.core.main.group.widget.SpinnerSelectView;

public class CourseWeightSpinnerListener implements SpinnerSelectView.SpinnerSelectListener<SpinnerMenu.SpinnerChild> {
    public final CourseWeightActivity activity;

    public CourseWeightSpinnerListener(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(SpinnerMenu.SpinnerChild spinnerChild) {
        if (CourseWeightActivity.getDialog(activity) != null)
            CourseWeightActivity.getDialog(activity).dismiss();
        // The dialog is closed first, so a null choice still closes it and leaves the stored
        // selection and text unchanged.
        if (spinnerChild == null)
            return;
        CourseWeightActivity.setSelectedChild(activity, spinnerChild);
        CourseWeightActivity.getWeightText(activity).setText(spinnerChild.getMenu());
        CourseWeightActivity.refreshWeight(activity);
    }
}
