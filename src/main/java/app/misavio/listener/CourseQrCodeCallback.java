/*
 * Receives a CourseQrCode from a Retrofit call. When the body is present, it stores the code in
 * ClassTaskActivity and refreshes that screen. A failure or an empty body leaves the screen as it
 * was.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.resource.CourseQrCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseQrCodeCallback implements Callback<CourseQrCode> {

    public final ClassTaskActivity activity;

    public CourseQrCodeCallback(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CourseQrCode> call, Response<CourseQrCode> response) {
        if (response.body() != null) {
            ClassTaskActivity.setQrCode(activity, response.body());
            ClassTaskActivity.refreshView(activity);
        }
    }

    @Override
    public void onFailure(Call<CourseQrCode> call, Throwable error) {
        // no-op
    }

}
