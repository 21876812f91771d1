/*
 * Retry action that reruns the course detail load with the result and owner captured at
 * construction. The reload publishes into the same MediatorLiveData as the original attempt, so
 * existing observers of that result receive the retried outcome.
 */
package app.course.observers;

import app.common.callback.ActionCallback;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

public class StudentSortRetryTask implements ActionCallback {
    public final StudentCourseViewModel viewModel;
    public final MediatorLiveData result;
    public final LifecycleOwner owner;

    public StudentSortRetryTask(StudentCourseViewModel viewModel, MediatorLiveData result, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.result = result;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        StudentCourseViewModel.loadCourseDetail(viewModel, result, owner);
    }
}
