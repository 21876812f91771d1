/*
 * Retrofit callback that passes each call outcome to the listener together with the resource it
 * concerns. A response passes on its parsed body, which Retrofit leaves null for non-success HTTP
 * codes. A failure becomes a new result with status 0 and the exception's message.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class ResultCallback implements retrofit2.Callback<Result> {
    public final CourseResourceManager loader;
    public final CourseResourceManager.ResourceCallback listener;
    public final Resource resource;

    public ResultCallback(CourseResourceManager loader, CourseResourceManager.ResourceCallback listener, Resource resource) {
        this.loader = loader;
        this.listener = listener;
        this.resource = resource;
    }

    @Override
    public void onResponse(retrofit2.Call<Result> call, retrofit2.Response<Result> response) {
        Result result = response.body();
        if (listener != null) {
            listener.onResourceResult(resource, result);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Result> call, Throwable t) {
        if (listener != null) {
            Result result = new Result();
            result.setStatus(0);
            result.setMessage(t.getMessage());
            listener.onResourceResult(resource, result);
        }
    }
}
