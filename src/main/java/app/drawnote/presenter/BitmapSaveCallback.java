/*
 * Passes a bitmap loaded from an intent to the view's saveBitmap, without the null check
 * BitmapCallback makes. Errors are ignored.
 */
package app.drawnote.presenter;

import android.graphics.Bitmap;

import app.recorder.note.task.RecordCallbacks;

public class BitmapSaveCallback implements RecordCallbacks.ResultCallback<Bitmap> {
    private final DrawNotePresenter presenter;

    public BitmapSaveCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(Bitmap bitmap) {
        this.presenter.view.saveBitmap(bitmap);
    }

    public void onError(String error) {
    }
}
