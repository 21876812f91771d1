/*
 * Maps screen-cast controller gestures onto two senders: the shared ScreenCastManager instance
 * gets a postProgress value, and the sender given at construction gets a course command for the
 * current item.
 */
package app.course.listener;

import app.screencast.websocket.ScreenCastManager;

import com.elnoren.study.screencast.view.ScreenCastController;

public class ScreenCastListener implements ScreenCastController.ControlListener {
    public final ScreenCastFragment owner;
    /**
     * A different class from the ScreenCastManager imported above, despite the same simple name.
     */
    public final screencast.ScreenCastManager sender;

    public ScreenCastListener(ScreenCastFragment owner, screencast.ScreenCastManager sender) {
        this.owner = owner;
        this.sender = sender;
    }

    @Override
    public void center() {
        ScreenCastManager.getInstance().postProgress(0);
        // center, up and down each post 0 first; the item id is read at each call, so commands
        // follow the current item.
        sender.sendCourseCommand(ScreenCastFragment.getCurrentItem(owner).id, -1, 2);
    }

    @Override
    public void down(int progress) {
        ScreenCastManager.getInstance().postProgress(0);
        sender.sendCourseCommand(ScreenCastFragment.getCurrentItem(owner).id, 0, progress);
    }

    @Override
    public void laser(int open) {
        // laser and spot post 1 and 2 only when open is 2; any other value posts 0.
        if (open == 2) {
            ScreenCastManager.getInstance().postProgress(1);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void spot(int open) {
        if (open == 2) {
            ScreenCastManager.getInstance().postProgress(2);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void up(int progress) {
        ScreenCastManager.getInstance().postProgress(0);
        sender.sendCourseCommand(ScreenCastFragment.getCurrentItem(owner).id, 1, progress);
    }
}
