/*
 * Turns a yes/no JSON response into a ResultCallback result: a true "statu" reports the constant
 * 1, while a false or missing one forwards the server's "msg"; transport failures pass the
 * throwable's text.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class StatusCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public StatusCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        if (object.getBooleanValue("statu")) {
            // The response body is discarded on success; listeners only learn that the call
            // succeeded.
            callback.onSuccess(1);
        } else {
            callback.onError(object.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        callback.onError(throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
