/*
 * Relays a publish response: any non-null body is parsed and passed whole to the listener without
 * inspecting "statu", and only a null body becomes the localized publishing_failure message;
 * transport errors pass the throwable's text.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class PublishCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public PublishCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Server-side rejections still arrive through onSuccess, so listeners must check the flag
        // in the object themselves.
        if (result != null) {
            JSONObject object = JsonUtils.parseObject(result);
            callback.onSuccess(object);
        } else {
            callback.onError(NoteRepository.getContext(repository).getString(R.string.publishing_failure));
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
