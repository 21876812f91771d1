/*
 * Turns a sync code into the syncing layout. On success the code goes into a syncCode extra, and
 * layoutType becomes IS_SYNCING before the view applies it, so later toggles see it. An error's
 * message becomes the title.
 */
package app.drawnote.presenter;

import android.content.Intent;

import app.recorder.note.task.RecordCallbacks;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

public class SyncCodeCallback implements RecordCallbacks.ResultCallback<String> {
    private final DrawNotePresenter presenter;

    public SyncCodeCallback(DrawNotePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String syncCode) {
        Intent intent = new Intent();
        intent.putExtra("syncCode", syncCode);
        DrawNotePresenter.setLayoutType(this.presenter, DrawNoteModelImpl.DrawNoteLayoutType.IS_SYNCING);
        this.presenter.view.applyLayout(DrawNoteModelImpl.DrawNoteLayoutType.IS_SYNCING, intent);
    }

    public void onError(String message) {
        this.presenter.view.showTitle(message);
    }
}
