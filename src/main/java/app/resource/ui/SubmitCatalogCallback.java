package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.Result;

/**
 * Ends the submission of the courses put into a folder: on success the course list is synced again; the caller
 * gets the outcome.
 */
public class SubmitCatalogCallback implements retrofit2.Callback<CourseBaseResponse> {
    public final CourseResourceManager manager;
    public final Result result;
    public final Context context;
    public final CourseResourceManager.ResourceCallback callback;

    public SubmitCatalogCallback(CourseResourceManager manager, Result result, Context context, CourseResourceManager.ResourceCallback callback) {
        this.manager = manager;
        this.result = result;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<CourseBaseResponse> call, retrofit2.Response<CourseBaseResponse> response) {
        CourseBaseResponse body = response.body();
        if (body != null) {
            result.setStatus(body.getResult() == 1 ? 1 : 0);
            result.setMessage(body.getMsg());
        }
        if (result.getStatus() == 1) {
            manager.syncMyCourses(context, null);
        }
        if (callback != null) {
            callback.onResourceResult(null, result);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CourseBaseResponse> call, Throwable t) {
        result.setStatus(0);
        result.setMessage(t.getMessage());
        if (callback != null) {
            callback.onResourceResult(null, result);
        }
    }
}
