/*
 * Connects a StatisticsController to a PhraseView. sync shows loading and asks the controller for
 * a list, which SyncListCallback shows before hiding the loading state. save and load pass a JSON
 * object straight to and from the controller.
 */
package app.drawnote.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import app.recorder.note.task.StatisticsController;
import app.note.view.PhraseView;

public class NoteSyncPresenter implements NoteSyncApi {
    private PhraseView model;
    private StatisticsController syncService;

    public NoteSyncPresenter(PhraseView view, StatisticsController manager) {
        this.model = view;
        this.syncService = manager;
    }

    /**
     * Static accessor that SyncListCallback uses to reach the private view field.
     */
    public static PhraseView getModel(NoteSyncPresenter presenter) {
        return presenter.model;
    }

    /**
     * showLoading runs before the request is sent, so the view shows progress until
     * SyncListCallback answers.
     */
    public void sync(String code) {
        this.model.showLoading();
        syncService.loadLevelComments(code, new SyncListCallback(this));
    }

    public void save(Context context, JSONObject data) {
        syncService.saveTemplate(context, data);
    }


    public JSONObject load(Context context) {
        return syncService.loadTemplate(context);
    }

}
