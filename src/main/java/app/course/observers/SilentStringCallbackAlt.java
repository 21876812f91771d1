/*
 * Retrofit callback for String calls that discards the outcome, for requests whose reply does not
 * change any state.
 */
package app.course.observers;

import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Both the response and the failure are ignored
public class SilentStringCallbackAlt implements Callback<String> {
    /**
     * Held, but neither callback method reads it.
     */
    public final StudentCourseViewModel viewModel;

    public SilentStringCallbackAlt(StudentCourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {

    }
}
