package app.misavio.listener;

import org.json.JSONObject;

import app.core.course.api.data.FolderApi;

public class JsonCallbackPoster implements FolderApi.ResultCallback {
    public final LessonListFragment adapter;

    public JsonCallbackPoster(LessonListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(JSONObject json, boolean needDeleteCache) {
        // Hands the result to the fragment's handler, so it is processed on that handler's thread.
        LessonListFragment.getHandler(adapter).post(new JsonResultRunnable(this, json, needDeleteCache));
    }
}
