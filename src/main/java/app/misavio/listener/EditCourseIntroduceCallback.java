/*
 * ActionCallback that saves the course introduction by calling
 * EditCourseIntroduceActivity.saveIntroduce whenever onAction runs.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;

import app.common.callback.ActionCallback;

public class EditCourseIntroduceCallback implements ActionCallback {

    public final EditCourseIntroduceActivity activity;

    public EditCourseIntroduceCallback(EditCourseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        EditCourseIntroduceActivity.saveIntroduce(activity);
    }
}
