/*
 * Completes a note sync: a true "statu" response is bound to a NoteInfo, stamped with statu 2,
 * synced true and the caller's noteId, handed to the listener, then passed to
 * NoteRepository.saveNoteInfo with the stored file path; a false or missing "statu" forwards the
 * server's "msg".
 */
package app.note.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.entity.NoteInfo;

import app.listeners.ResultCallback;
import app.base.json.JsonUtils;

public class NoteSyncCallback implements Callback.CommonCallback<String> {
    public final NoteRepository repository;
    public final ResultCallback callback;
    /**
     * Caller's id, applied to the returned note and replacing whatever noteId the parsed "data"
     * carried.
     */
    public final String noteId;
    /**
     * Path handed to saveNoteInfo together with the note; nothing else in this class reads it.
     */
    public final String filePath;

    public NoteSyncCallback(NoteRepository repository, String noteId, ResultCallback callback, String filePath) {
        this.repository = repository;
        this.noteId = noteId;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject object = JsonUtils.parseObject(result);
        if (object.getBooleanValue("statu")) {
            NoteInfo noteInfo = JsonUtils.parseObject(object.getJSONObject("data").toJSONString(), NoteInfo.class);
            noteInfo.setStatu(2);
            noteInfo.setSynced(true);
            noteInfo.setNoteId(noteId);
            callback.onSuccess(noteInfo);
            // The listener is notified before saveNoteInfo runs, so it cannot rely on that call
            // having finished when onSuccess arrives.
            NoteRepository.saveNoteInfo(repository, noteInfo, filePath);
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
