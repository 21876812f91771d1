package app.course.observers;

import app.common.callback.ActionCallback;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.mobile.course.viewmodel.ClazzSortViewModel;

/**
 * Retry action that reruns the class load with the same name and owner captured when the task was
 * created.
 */
public class SortRetryTask implements ActionCallback {
    public final ClazzSortViewModel viewModel;
    public final String name;
    public final LifecycleOwner owner;

    public SortRetryTask(ClazzSortViewModel viewModel, String name, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.name = name;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        viewModel.loadClazzes(name, owner);
    }
}
