package app.course.observers;

import app.common.callback.ActionCallback;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.mobile.course.viewmodel.ClazzSortViewModel;

/**
 * Retry action that reruns the class load with the same course id and owner captured when the task was
 * created.
 */
public class SortRetryTask implements ActionCallback {
    public final ClazzSortViewModel viewModel;
    public final String courseId;
    public final LifecycleOwner owner;

    public SortRetryTask(ClazzSortViewModel viewModel, String courseId, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.courseId = courseId;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        viewModel.loadClazzes(courseId, owner);
    }
}
