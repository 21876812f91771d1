/*
 * Lets reply rows hand their actions (delete, praise, edit, friend checks, flowers) and reply
 * reordering to the screen that owns them, so the rows need no direct link to it.
 */
package app.mobile.feature.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What a reply row asks of its screen.
 */
public interface ReplyActionCallback {
    /**
     * Takes no reply, unlike most of the members here.
     */
    void onReplyActionDone();

    void selectPair(String name, String uid);

    View getRootView();

    void deleteReply(TopicReply reply);

    void validateFriend(TopicReply reply);

    void togglePraiseReply(TopicReply reply);

    void onPopupDismissed(PopupWindow pw);

    void setEditingReply(TopicReply reply);

    void handleReplyEdit(TopicReply reply, int replyMode);

    void editReply(TopicReply reply, int replyMode);

    /**
     * Unlike the other members, which only report, this one returns a value for the reply.
     */
    UserFlower getFlowerUser(TopicReply reply);

    void onReplySwapped(TopicReply editingReply, TopicReply replyReplyed);

    void onReplyPositionChanged(TopicReply replyReplyed, int oldOperateType);

    void onReplyAdded(TopicReply reply);

    void onReplyChanged(int formerOperateType, TopicReply formerReply, boolean compatible);
}
