/*
 * Turns screen-cast control events into commands for the cast receiver. down, up and center each
 * reset the websocket manager's progress to 0, then ask TopicReplyController whether a reply is
 * being cast. If one is, a resource control is sent for that reply's URL; if the index is -1, a
 * topic control is sent for the target and id held here. spot and laser only post a progress value
 * chosen from their mode.
 */
package app.group.listener;

import app.ApiUrls;
import screencast.ScreenCastManager;
import app.core.main.group.topic.TopicReplyController;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.screencast.view.ScreenCastController;

public class ScreenCastEventListener implements ScreenCastController.ControlListener {
    public final TopicReplyController owner;
    /**
     * Used only for topic controls; resource controls go through the static ScreenCastManager
     * instance instead.
     */
    public final ScreenCastManager remote;
    public final String target;
    public final long id;

    public ScreenCastEventListener(TopicReplyController owner, ScreenCastManager remote, String target, long id) {
        this.owner = owner;
        this.remote = remote;
        this.target = target;
        this.id = id;
    }

    @Override
    public void down(int i) {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        // The index picks the reply item from the adapter; down sends direction 0 to either kind
        // of control, up sends 1, and center sends -1.
        int position = TopicReplyController.getCastingReplyIndex(this.owner);
        if (position != -1) {
            TopicReply item = (TopicReply) TopicReplyController.getReplyAdapter(this.owner).getItem(position);
            ScreenCastManager.getInstance()
                    .sendResourceControl(0, 0, "", ApiUrls.getReplyUrl(item.getUuid()), i);
            return;
        }
        this.remote.sendTopicControl(this.target, this.id, 0, i);
    }

    @Override
    public void up(int i) {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        int position = TopicReplyController.getCastingReplyIndex(this.owner);
        if (position != -1) {
            TopicReply item = (TopicReply) TopicReplyController.getReplyAdapter(this.owner).getItem(position);
            ScreenCastManager.getInstance()
                    .sendResourceControl(0, 1, "", ApiUrls.getReplyUrl(item.getUuid()), i);
            return;
        }
        this.remote.sendTopicControl(this.target, this.id, 1, i);
    }

    @Override
    public void center() {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        int position = TopicReplyController.getCastingReplyIndex(this.owner);
        if (position != -1) {
            TopicReply item = (TopicReply) TopicReplyController.getReplyAdapter(this.owner).getItem(position);
            ScreenCastManager.getInstance()
                    .sendResourceControl(0, -1, "", ApiUrls.getReplyUrl(item.getUuid()), 2);
            return;
        }
        this.remote.sendTopicControl(this.target, this.id, -1, 2);
    }

    @Override
    public void spot(int mode) {
        // Mode 2 posts 2 and every other mode posts 0; laser below posts 1 for mode 2 instead.
        if (mode == 2) {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(2);
        } else {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void laser(int mode) {
        if (mode == 2) {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(1);
        } else {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        }
    }
}
