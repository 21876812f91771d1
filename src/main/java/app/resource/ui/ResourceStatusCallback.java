/*
 * Turns the server response to a resource operation into the shared Result and reports it to the
 * resource callback. A body with result 1 sets status 1, any other body sets status 0, and both
 * copy the server message. A missing body or a network failure leaves the Result exactly as the
 * caller prepared it. If no callback was given, nothing is reported.
 */
package app.resource.ui;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class ResourceStatusCallback implements retrofit2.Callback<CourseBaseResponse> {

    public final CourseResourceManager presenter;
    public final Result result;
    public final CourseResourceManager.ResourceCallback callback;
    public final Resource resource;

    public ResourceStatusCallback(CourseResourceManager presenter, Result result, CourseResourceManager.ResourceCallback callback, Resource resource) {
        this.presenter = presenter;
        this.result = result;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void onResponse(retrofit2.Call<CourseBaseResponse> call, retrofit2.Response<CourseBaseResponse> response) {
        CourseBaseResponse baseResponse = response.body();
        // A response without a body, such as an HTTP error, still reports to the callback, with
        // the Result untouched.
        if (baseResponse != null) {
            if (baseResponse.getResult() == 1) {
                result.setStatus(1);
                result.setMessage(baseResponse.getMsg());
            } else {
                result.setStatus(0);
                result.setMessage(baseResponse.getMsg());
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
    public void onFailure(retrofit2.Call<CourseBaseResponse> call, Throwable t) {
        // The Result is passed on unchanged.
        if (callback != null) {
            callback.onResourceResult(resource, result);
        }
    }
}
