/*
 * Adapts an xUtils string response into a ResultCallback outcome: the JSON body's "statu" flag
 * chooses between forwarding its "data" object and forwarding the server's "msg" text, while
 * transport failures become a fixed localized message.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class DataCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public DataCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;

        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        // fastjson's getBooleanValue reads a missing "statu" as false, so a body without that key
        // takes the error branch.
        if (object.getBooleanValue("statu")) {
            JSONObject jsonObject = object.getJSONObject("data");
            callback.onSuccess(jsonObject);
        } else {
            callback.onError(object.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // The throwable is dropped; the listener only gets the get_info_error string, resolved
        // through the repository's context.
        callback.onError(NoteRepository.getContext(repository).getString(R.string.get_info_error));
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
