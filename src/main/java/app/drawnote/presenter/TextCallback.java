/*
 * Shows the model's string result as a toast and drops errors; DrawNotePresenter.saveBitmap uses
 * it.
 */
package app.drawnote.presenter;

import app.recorder.note.task.RecordCallbacks;

public class TextCallback implements RecordCallbacks.ResultCallback<String> {
    private final DrawNotePresenter presenter;

    public TextCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String content) {
        this.presenter.view.showToast(content);
    }

    public void onError(String error) {
    }
}
