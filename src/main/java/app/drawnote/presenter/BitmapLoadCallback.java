/*
 * Shows the model's scaled bitmap in the view exactly as given, with no null check. Errors are
 * ignored.
 */
package app.drawnote.presenter;

import android.graphics.Bitmap;

import app.recorder.note.task.RecordCallbacks;

public class BitmapLoadCallback implements RecordCallbacks.ResultCallback<Bitmap> {
    private final DrawNotePresenter presenter;

    public BitmapLoadCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(Bitmap bitmap) {
        this.presenter.view.showBitmap(bitmap);
    }

    public void onError(String error) {
    }
}
