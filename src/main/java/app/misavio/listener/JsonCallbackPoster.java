/*
 * Receives a folder API result and posts it to the lesson list fragment's handler, so the result
 * is handled later on that handler's thread.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.core.course.api.data.FolderApi;

public class JsonCallbackPoster implements FolderApi.ResultCallback {
    public final LessonListFragment fragment;

    public JsonCallbackPoster(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject json, boolean needDeleteCache) {
        // The json and delete-cache flag travel unchanged in the runnable, along with this poster
        // for reaching the fragment.
        LessonListFragment.getHandler(fragment).post(new JsonResultRunnable(this, json, needDeleteCache));
    }
}
