/*
 * Ends a note-cover save. Both outcomes hide the action bar; success re-enables saving without
 * reading the path, and an error's message becomes the title.
 */
package app.drawnote.presenter;

import app.recorder.note.task.RecordCallbacks;

public class ImportCallback implements RecordCallbacks.ResultCallback<String> {
    private final DrawNotePresenter presenter;

    public ImportCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String path) {
        this.presenter.view.hideActionBar();
        this.presenter.view.setSaveEnabled(true);
    }

    public void onError(String error) {
        this.presenter.view.hideActionBar();
        this.presenter.view.showTitle(error);
    }
}
