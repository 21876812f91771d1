package app.group;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What a topic's reply list asks of the topic page: a reply typed (with the hint naming the reply
 * answered), the replies' taps, menu actions and praise, the writers' flowers.
 */
public interface ReplyActionCallback {
    void onReplyText(String replyText, String hint);

    void onReplyCancel();

    void onReplyClick(TopicReply topicReply, int targetPosition);

    void onReplyHide(TopicReply topicReply);

    void onReplyDelete(TopicReply topicReply);

    void onReplyEdit(TopicReply topicReply, int targetPosition);

    void onReplyMove(TopicReply topicReply, int type);

    void onAvatarClick(TopicReply topicReply);

    void onReplyReport(TopicReply topicReply);

    void onReplyPraise(TopicReply topicReply);

    void onSubReplyClick(TopicReply parentReply, TopicReply subReply);

    UserFlower getFlower(TopicReply topicReply);

    void onPraiseChanged(int targetPosition, TopicReply topicReply, boolean isPraised);

    View getFooterView();

    void onPopupShow(PopupWindow popupWindow);
}
