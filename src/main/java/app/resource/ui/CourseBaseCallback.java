package app.resource.ui;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class CourseBaseCallback implements j.d_2<CourseBaseResponse> {
    public final ResourceLoader loader;
    public final Result result;
    public final ResourceLoader.ResourceCallback callback;
    public final Resource resource;

    public CourseBaseCallback(ResourceLoader loader, Result result, ResourceLoader.ResourceCallback callback, Resource resource) {
        this.loader = loader;
        this.result = result;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void a(j.b_2<CourseBaseResponse> call, j.u_2<CourseBaseResponse> response) {
        // Status becomes 1 or 0 from body.isStatus(), with the server message. With no body, the
        // Result is handed on unchanged.
        CourseBaseResponse body = response.a();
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
    public void a(j.b_2<CourseBaseResponse> call, Throwable throwable) {
        callback.onResourceResult(resource, result);
    }
}
