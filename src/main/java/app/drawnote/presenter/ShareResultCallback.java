/*
 * Result of a share check. Both outcomes hide the action bar, and success, whatever its Boolean
 * value, then opens the sync list for the activity given at construction.
 */
package app.drawnote.presenter;

import android.app.Activity;

import app.recorder.note.task.RecordCallbacks;

public class ShareResultCallback implements RecordCallbacks.ResultCallback<Boolean> {
    private final DrawNotePresenter presenter;
    private final Activity activity;

    public ShareResultCallback(DrawNotePresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public void onSuccess(Boolean canShare) {
        this.presenter.view.hideActionBar();
        this.presenter.openSyncList(activity);
    }

    public void onError(String message) {
        this.presenter.view.hideActionBar();
    }
}
