/*
 * Handles the result of a teacher-list operation: the loading view is hidden first in every case,
 * then a true status triggers a list refresh and a false one shows the response message as a
 * toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import app.base.util.ToastUtils;

public class CourseTeacherListObserver2 implements Observer<CourseBaseResponse> {

    public final CourseTeacherListActivity activity;

    public CourseTeacherListObserver2(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable CourseBaseResponse response) {
        // Hiding the loading view before the branch means it clears even when the call failed.
        CourseTeacherListActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (response.isStatus()) {
            CourseTeacherListActivity.refreshTeacherList(activity);
        } else {
            ToastUtils.show(activity, response.getMsg());
        }
    }
}
