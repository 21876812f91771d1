package app.drawnote.presenter;

import com.alibaba.fastjson.JSONArray;

import app.recorder.note.task.RecordCallbacks;

public class SyncListCallback implements RecordCallbacks.ResultCallback<JSONArray> {
    private final NoteSyncPresenter presenter;

    public SyncListCallback(NoteSyncPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The list is shown first and hideLoading runs after it. On error only hideLoading runs, so
     * both outcomes end with that call.
     */
    public void onSuccess(JSONArray response) {
        NoteSyncPresenter.getModel(presenter).showPhraseList(response);
        NoteSyncPresenter.getModel(presenter).hideLoading();
    }

    public void onError(String message) {
        NoteSyncPresenter.getModel(presenter).hideLoading();
    }
}
