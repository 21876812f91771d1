/*
 * Reports the result of a create-class request to a ResultCallback: a true "statu" hands on the
 * whole parsed response object, not just its "data", and anything else yields the localized
 * new_class_failure text; transport failures pass the throwable's text.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class NewClassCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public NewClassCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        if (object.getBooleanValue("statu")) {
            // Listeners receive the top-level object, so they must read "data" themselves if they
            // need it.
            callback.onSuccess(object);
        } else {
            callback.onError(NoteRepository.getContext(repository).getString(R.string.new_class_failure));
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
