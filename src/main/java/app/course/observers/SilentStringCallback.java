package app.course.observers;

import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

import j.b_2;
import j.d_2;
import j.u_2;

// Both the response and the failure are ignored
public class SilentStringCallback implements d_2<String> {
    /**
     * The view model is stored here, but neither callback method reads it.
     */
    public final StudentCourseViewModel viewModel;

    public SilentStringCallback(StudentCourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(b_2<String> call, u_2<String> response) {

    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {

    }
}
