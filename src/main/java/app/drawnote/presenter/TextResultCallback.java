/*
 * Carries the flag and index given to saveCompressedBitmap through the model's save and passes
 * them, with the result string, to view.showFileTip. Errors are ignored.
 */
package app.drawnote.presenter;

import app.recorder.note.task.RecordCallbacks;

public class TextResultCallback implements RecordCallbacks.ResultCallback<String> {
    private final boolean flag;
    private final DrawNotePresenter presenter;
    private final int index;

    public TextResultCallback(DrawNotePresenter presenter, boolean flag, int index) {
        this.presenter = presenter;
        this.flag = flag;
        this.index = index;
    }

    public void onSuccess(String result) {
        this.presenter.view.showFileTip(result, this.flag, this.index);
    }

    public void onError(String error) {
    }
}
