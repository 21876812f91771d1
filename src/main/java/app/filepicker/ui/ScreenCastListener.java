/*
 * Screen-cast control listener: each move resets progress to 0 through the ScreenCastManager
 * singleton, then sends a control for the fragment's note id through the sender; spot and laser
 * only post a progress value.
 */
package app.filepicker.ui;

import app.screencast.websocket.ScreenCastManager;

import com.elnoren.study.screencast.view.ScreenCastController;

public class ScreenCastListener implements ScreenCastController.ControlListener {

    public final NoteDetailFragment owner;
    public final screencast.ScreenCastManager sender;

    public ScreenCastListener(NoteDetailFragment fragment, screencast.ScreenCastManager screenCastSender) {
        owner = fragment;
        sender = screenCastSender;
    }

    @Override
    public void up(int accelerate) {
        ScreenCastManager.getInstance().postProgress(0);
        // up sends 1 and down sends 0 as the second argument, each with the caller's accelerate
        // value.
        sender.sendUuidControl(NoteDetailFragment.getNoteId(owner), 1, accelerate);
    }

    @Override
    public void down(int accelerate) {
        ScreenCastManager.getInstance().postProgress(0);
        sender.sendUuidControl(NoteDetailFragment.getNoteId(owner), 0, accelerate);
    }

    @Override
    public void center() {
        ScreenCastManager.getInstance().postProgress(0);
        // center sends -1 with a fixed 2 in place of an accelerate value.
        sender.sendUuidControl(NoteDetailFragment.getNoteId(owner), -1, 2);
    }

    @Override
    public void spot(int state) {
        // Only state 2 posts 2; any other state posts 0.
        if (state == 2) {
            ScreenCastManager.getInstance().postProgress(2);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void laser(int state) {
        // Laser maps state 2 to 1, where spot maps it to 2; other states post 0.
        if (state == 2) {
            ScreenCastManager.getInstance().postProgress(1);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }
}
