/*
 * Converts a note-details response into a NoteInfo for a ResultCallback: on a true "statu" the
 * "data" object is re-serialized and bound to NoteInfo, then marked with statu 2 and synced;
 * otherwise the listener gets onSuccess(null) rather than an error.
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.entity.NoteInfo;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class NoteInfoCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public NoteInfoCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;

        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        if (object.getBooleanValue("statu")) {
            // Re-serializing "data" to a string lets JsonUtils bind it to the NoteInfo class.
            NoteInfo noteInfo = JsonUtils.parseObject(object.getJSONObject("data").toJSONString(), NoteInfo.class);
            noteInfo.setStatu(2);
            noteInfo.setSynced(true);
            callback.onSuccess(noteInfo);
        } else {
            // A rejected lookup is treated as "no note", so listeners must null-check the value
            // they get in onSuccess.
            callback.onSuccess(null);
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
