/*
 * Turns pointer gestures on a topic screen cast into control messages and progress updates. Press
 * and release send the touched position for the document page set at construction, center sends a
 * fixed value, and the spot and laser toggles only post a progress value to the shared screen cast
 * manager.
 */
package app.group.listener;

import app.core.main.group.topic.TopicReplyController;
import com.elnoren.study.screencast.view.ScreenCastController;

import app.screencast.websocket.ScreenCastManager;

public class ScreenCastPointerListener implements ScreenCastController.ControlListener {

    public final TopicReplyController owner;
    public final screencast.ScreenCastManager controller;
    public final String docId;
    public final long pageNum;

    public ScreenCastPointerListener(TopicReplyController owner, screencast.ScreenCastManager controller, String docId, long pageNum) {
        this.owner = owner;
        this.controller = controller;
        this.docId = docId;
        this.pageNum = pageNum;
    }

    @Override
    public void down(int x) {
        // Each gesture first posts 0 to the shared manager and then sends its own control message
        // for the document and page.
        ScreenCastManager.getInstance().postProgress(0);
        controller.sendTopicControl(docId, pageNum, 0, x);
    }

    @Override
    public void up(int x) {
        ScreenCastManager.getInstance().postProgress(0);
        // Release sends 1 with the x position, where press sends 0.
        controller.sendTopicControl(docId, pageNum, 1, x);
    }

    @Override
    public void center() {
        ScreenCastManager.getInstance().postProgress(0);
        // Center sends -1 with a fixed 2 in place of a position.
        controller.sendTopicControl(docId, pageNum, -1, 2);
    }

    @Override
    public void spot(int spot) {
        // Spot and laser each post a non-zero value only when their argument is 2, spot posting 2
        // and laser posting 1; any other argument posts 0.
        if (spot == 2) {
            ScreenCastManager.getInstance().postProgress(2);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void laser(int laser) {
        if (laser == 2) {
            ScreenCastManager.getInstance().postProgress(1);
        } else {
            ScreenCastManager.getInstance().postProgress(0);
        }
    }
}
