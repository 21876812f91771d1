/*
 * Adapts a Retrofit callback for a CourseBaseResponse into one ResourceCallback.onResourceResult
 * call that carries the given resource and a shared Result. When the response has a body, its
 * status flag is copied into the Result as 1 or 0, along with its message, before reporting. When
 * the body is missing or the network call fails, the Result is reported as it was passed in, so
 * the caller's preset values decide what the listener sees.
 */
package app.resource.ui;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class CourseBaseCallback implements retrofit2.Callback<CourseBaseResponse> {
    public final CourseResourceManager loader;
    public final Result result;
    /**
     * May be null; every path then finishes without reporting anything.
     */
    public final CourseResourceManager.ResourceCallback callback;
    public final Resource resource;

    public CourseBaseCallback(CourseResourceManager loader, Result result, CourseResourceManager.ResourceCallback callback, Resource resource) {
        this.loader = loader;
        this.result = result;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void onResponse(retrofit2.Call<CourseBaseResponse> call, retrofit2.Response<CourseBaseResponse> response) {
        CourseBaseResponse body = response.body();
        if (body != null) {
            if (body.isStatus()) {
                result.setStatus(1);
                result.setMessage(body.getMsg());
            } else {
                result.setStatus(0);
                result.setMessage(body.getMsg());
            }
            if (callback != null) {
                callback.onResourceResult(resource, result);
            }
        } else {
            if (callback != null) {
                callback.onResourceResult(resource, result);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CourseBaseResponse> call, Throwable throwable) {
        if (callback != null) {
            callback.onResourceResult(resource, result);
        }
    }
}
