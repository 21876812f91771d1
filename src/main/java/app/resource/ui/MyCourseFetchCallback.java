/*
 * Turns a retrofit call for a Boolean into a yes or no for the state callback: only a body of
 * exactly true gives true. A null body, false or a failed call all give false.
 */
package app.resource.ui;

/**
 * Tells the caller whether the user has elective courses; a failed request tells false.
 */
public class MyCourseFetchCallback implements retrofit2.Callback<Boolean> {
    public final CourseResourceManager manager;
    public final CourseResourceManager.StateCallback callback;

    public MyCourseFetchCallback(CourseResourceManager manager, CourseResourceManager.StateCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<Boolean> call, retrofit2.Response<Boolean> response) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE.equals(response.body()));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Boolean> call, Throwable t) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
