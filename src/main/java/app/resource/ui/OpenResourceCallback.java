/*
 * Handles the answer to opening a resource: on status 1 the returned list becomes the resource's
 * children, each pointing back to it, and the manager tells its listeners. The callback gets a
 * Result either way, built from the HTTP message or the exception message when no body came.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Hangs the loaded items under the opened resource, tells the resource listeners, and hands the
 * result to the caller.
 */
public class OpenResourceCallback implements retrofit2.Callback<Result> {
    public final CourseResourceManager manager;
    public final CourseResourceManager.ResourceCallback callback;
    public final Resource resource;

    public OpenResourceCallback(CourseResourceManager manager, CourseResourceManager.ResourceCallback callback, Resource resource) {
        this.manager = manager;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void onResponse(retrofit2.Call<Result> call, retrofit2.Response<Result> response) {
        Result result = response.body();
        if (result != null && result.getStatus() == 1) {
            // A status of 1 is taken to carry a list of resources as its data.
            List<Resource> children = (List<Resource>) result.getData();
            for (Resource child : children) {
                child.setParent(resource);
            }
            resource.setSubResource(children);
            manager.notifyChildrenLoaded(resource, children);
        }
        // A missing body, such as an error response, becomes an empty Result holding the HTTP
        // reason phrase, so the callback never sees null.
        if (result == null) {
            result = new Result();
            result.setMessage(response.message());
        }
        if (callback != null) {
            callback.onResourceResult(resource, result);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Result> call, Throwable t) {
        if (callback != null) {
            Result result = new Result();
            result.setMessage(t.getMessage());
            callback.onResourceResult(resource, result);
        }
    }
}
