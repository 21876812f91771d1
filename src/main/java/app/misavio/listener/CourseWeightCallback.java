/*
 * Adapts ActionCallback to a CourseWeightActivity, so that each time the action fires the activity
 * reloads its weights through refreshWeights.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import app.common.callback.ActionCallback;

public class CourseWeightCallback implements ActionCallback
{
    public final CourseWeightActivity weightActivity;

    public CourseWeightCallback(CourseWeightActivity activity) {
        this.weightActivity = activity;
    }

    @Override
    public void onAction()
    {
        weightActivity.refreshWeights();
    }
}
