/*
 * Forwards every FolderApi result to MyClassFragment's Handler, wrapped in ShowResultRunnable, so
 * the sharing step runs on the handler's thread rather than the calling one.
 */
package app.course.list;

import org.json.JSONObject;

import app.core.course.api.data.FolderApi;

public class ResponseCallback implements FolderApi.ResultCallback {

    public final MyClassFragment owner;

    public ResponseCallback(MyClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject result, boolean flag) {
        MyClassFragment.getHandler(owner).post(new ShowResultRunnable(this, result, flag));
    }
}
