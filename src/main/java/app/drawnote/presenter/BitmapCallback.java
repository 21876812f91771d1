/*
 * Handles the bitmap that comes back from an image result. A non-null bitmap goes to the view to
 * be saved, and the action bar is hidden on both success and error.
 */
package app.drawnote.presenter;

import android.graphics.Bitmap;

import app.recorder.note.task.RecordCallbacks;

public class BitmapCallback implements RecordCallbacks.ResultCallback<Bitmap> {
    private final DrawNotePresenter presenter;

    public BitmapCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            this.presenter.view.saveBitmap(bitmap);
        }
        this.presenter.view.hideActionBar();
    }

    public void onError(String error) {
        this.presenter.view.hideActionBar();
    }
}
