/*
 * Reacts to a saved recording on the drawing note screen. It closes any progress dialog, then
 * picks a follow-up from the presenter's state number. The other audio callbacks do nothing.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import app.listeners.AudioActionListener;
import com.selnevio.garvotor.activity.DrawNoteActivity;

public class DrawNoteCallback implements AudioActionListener {

    public final DrawNoteActivity activity;

    public DrawNoteCallback(DrawNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPlay(String noteId) {

    }

    @Override
    public void onPlayAt(String noteId, int position) {

    }

    @Override
    public void onRecordSaved(String attachId, String timing) {
        // The dialog is dismissed before the state branch, so every state, including unmatched
        // ones, clears it.
        if (DrawNoteActivity.getProgressDialog(activity) != null) {
            DrawNoteActivity.getProgressDialog(activity).dismiss();
        }
        int state = activity.presenter.getState();
        // State 1 stops the timer and resets the recorder; state 2 saves the drawing.
        if (state == 1) {
            activity.presenter.stopTimer();
            activity.presenter.resetRecorder();
        } else if (state == 2) {
            DrawNoteActivity.saveDrawing(activity);
        } else if (state == 3) {
            activity.presenter.setAudioPath((String) null);
            activity.presenter.resetPlayer();
            activity.drawView.setBitmap((Bitmap) null);
            activity.drawView.refreshCanvas();
            activity.presenter.refreshView();
        } else if(state == 4) {
            activity.presenter.reloadNote(activity);
            activity.drawView.setBitmap((Bitmap) null);
            activity.drawView.refreshCanvas();
            activity.presenter.refreshView();
        }
    }

    @Override
    public void onRecordFailed(String noteId, String reason) {

    }

    @Override
    public void onStop() {

    }
}
