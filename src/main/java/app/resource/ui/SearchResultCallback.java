/*
 * Retrofit callback for a course resource request. On a response with status 1 it caches the
 * resource list and gives each load listener its own copy; otherwise each listener gets the
 * message as an error. A network failure reports the throwable's message. Both paths then sync and
 * persist the cache, and only the response path refreshes notes.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.core.mobile.note.NoteRefreshHelper;

public class SearchResultCallback implements retrofit2.Callback<Result> {

    public final CourseResourceManager owner;
    public final Context               context;

    public SearchResultCallback(CourseResourceManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResponse(retrofit2.Call<Result> call, retrofit2.Response<Result> response) {
        final Result result = response.body();
        final List<Resource> resources = new ArrayList<>();
        if (null != result && result.getStatus() == 1) {
            // The result data must be a list of Resource for this cast.
            resources.addAll((List<? extends Resource>) result.getData());
            ResourceCacheManager.getInstance().setResources(resources);
        }
        for (CourseResourceManager.LoadListener listener : CourseResourceManager.getLoadListeners(owner)) {
            if (null != listener) {
                if (null != result && result.getStatus() == 1) {
                    // Each listener gets a fresh list, so changes one listener makes leave the
                    // cache and the other listeners untouched.
                    List<Resource> cache = new ArrayList<>();
                    cache.addAll(resources);
                    listener.onLoaded(cache, result.getMessage(), result);
                } else {
                    // A null body passes a null message.
                    listener.onError(null != result ? result.getMessage() : null);
                }
            }
        }
        ResourceSyncManager.getInstance().sync();
        ResourceCacheManager.getInstance().persist(context);
        NoteRefreshHelper.getInstance().refresh(context, 3);
    }

    @Override
    public void onFailure(retrofit2.Call<Result> call, Throwable t) {
        for (CourseResourceManager.LoadListener listener : CourseResourceManager.getLoadListeners(owner)) {
            if (null != listener) {
                listener.onError(null != t ? t.getMessage() : null);
            }
        }
        ResourceSyncManager.getInstance().sync();
        ResourceCacheManager.getInstance().persist(context);
    }
}
