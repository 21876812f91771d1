/*
 * Turns a JSON string response into a ResultCallback outcome: when "statu" is true the "data"
 * object is handed on, otherwise the listener gets the localized load_failure text; network
 * failures pass on the throwable's toString.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class LoadDataCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public LoadDataCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        if (object.getBooleanValue("statu")) {
            JSONObject jsonObject = object.getJSONObject("data");
            callback.onSuccess(jsonObject);
        } else {
            // The server's own "msg" is ignored here, so every rejected response shows the same
            // load_failure message.
            callback.onError(NoteRepository.getContext(repository).getString(R.string.load_failure));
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
