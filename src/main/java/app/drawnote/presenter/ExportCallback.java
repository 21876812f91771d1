/*
 * Ends the note creation that startSyncLogin starts. Both outcomes hide the action bar; success
 * re-enables saving, and an error's message becomes the view's title.
 */
package app.drawnote.presenter;

import app.recorder.note.task.RecordCallbacks;

public class ExportCallback implements RecordCallbacks.ResultCallback<String> {
    private final DrawNotePresenter presenter;

    public ExportCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String data) {
        this.presenter.view.hideActionBar();
        this.presenter.view.setSaveEnabled(true);
    }

    public void onError(String message) {
        this.presenter.view.hideActionBar();
        this.presenter.view.showTitle(message);
    }
}
