/*
 * Connects reply-list callbacks to TopicReplyController: text replies, clicks, deletes, reports,
 * praise, avatar and sub-reply taps, and popups each go to a controller method. A praise change
 * updates the adapter row, pushes the reply's URL to ScreenCastManager and refreshes the list.
 * Cancel, hide, edit and move do nothing, and no footer view is supplied.
 */
package app.group.listener;

import app.ApiUrls;
import screencast.ScreenCastManager;
import app.group.ReplyActionCallback;
import app.core.main.group.topic.TopicReplyController;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

public class ReplyActionListener implements ReplyActionCallback {

    public final TopicReplyController host;

    public ReplyActionListener(TopicReplyController host) {
        this.host = host;
    }

    @Override
    public void onReplyText(String replyText, String hint) {
        host.sendReply(replyText, hint);
    }

    @Override
    public void onReplyCancel() {

    }

    @Override
    public void onReplyClick(TopicReply topicReply, int targetPosition) {
        TopicReplyController.handleReplyClick(host, topicReply, targetPosition);
    }

    @Override
    public void onReplyHide(TopicReply topicReply) {

    }

    @Override
    public void onReplyDelete(TopicReply topicReply) {
        TopicReplyController.deleteReply(host, topicReply);
    }

    @Override
    public void onReplyEdit(TopicReply topicReply, int targetPosition) {

    }

    @Override
    public void onReplyMove(TopicReply topicReply, int type) {

    }

    @Override
    public void onAvatarClick(TopicReply topicReply) {
        // The creator id is turned into a string, and the false flag is passed through unchanged.
        TopicReplyController.openUserProfile(host, topicReply.getCreater_id() + "", false);
    }

    @Override
    public void onReplyReport(TopicReply topicReply) {
        TopicReplyController.reportReply(host, topicReply);
    }

    @Override
    public void onReplyPraise(TopicReply topicReply) {
        TopicReplyController.praiseReply(host, topicReply);
    }

    @Override
    public void onSubReplyClick(TopicReply parentReply, TopicReply subReply) {
        TopicReplyController.openSubReplies(host, parentReply, subReply);
    }

    @Override
    public UserFlower getFlower(TopicReply topicReply) {
        return TopicReplyController.getUserFlower(host, topicReply.getCreater_id());
    }

    @Override
    public void onPraiseChanged(int targetPosition, TopicReply topicReply, boolean isPraised) {
        // The row at targetPosition is updated first, so it holds the new praise state before
        // notifyDataSetChanged redraws the list.
        TopicReplyController.getReplyAdapter(host).updateItemPraise(targetPosition, isPraised);
        if (isPraised) {
            // Praising sends cast data with the reply's URL and 2. Removing praise instead calls
            // sendPlayUrl with 2 and the same URL, in reversed argument order.
            ScreenCastManager.getInstance().sendCastData(ApiUrls.getReplyUuidUrl(topicReply.getUuid()), 2);
        } else {
            ScreenCastManager.getInstance().sendPlayUrl(2, ApiUrls.getReplyUuidUrl(topicReply.getUuid()));
        }

        host.notifyDataSetChanged();
    }

    @Override
    public View getFooterView() {
        // Returning null means this callback provides no footer view.
        return null;
    }

    @Override
    public void onPopupShow(PopupWindow popupWindow) {
        TopicReplyController.showReplyPopup(host, popupWindow);
    }

}
