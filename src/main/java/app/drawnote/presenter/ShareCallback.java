/*
 * Result handler for sharing to a platform: success is ignored, and an error message is shown as
 * the view's title.
 */
package app.drawnote.presenter;

import app.recorder.note.task.RecordCallbacks;

public class ShareCallback implements RecordCallbacks.ResultCallback {
    private final DrawNotePresenter presenter;

    public ShareCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(Object result) {
    }

    public void onError(String message) {
        this.presenter.view.showTitle(message);
    }
}
