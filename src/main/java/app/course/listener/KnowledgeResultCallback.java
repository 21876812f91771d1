/*
 * Receives FolderApi results and posts each, with its flag, to the fragment's handler as an
 * OpenResultRunnable, so sharing runs on that handler's looper rather than the calling thread.
 */
package app.course.listener;

import app.core.course.api.data.FolderApi;

import org.json.JSONObject;

public class KnowledgeResultCallback implements FolderApi.ResultCallback {
    public final CourseKnowledgeFragment fragment;

    public KnowledgeResultCallback(CourseKnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject json, boolean flag) {
        CourseKnowledgeFragment.getHandler(fragment).post(new OpenResultRunnable(this, json, flag));
    }
}
