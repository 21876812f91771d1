/*
 * Passes reply actions from the reply UI back to NoticeDetailActivity. Most callbacks forward
 * directly to instance or static methods of the activity: selecting a pair hides the keyboard
 * first, deleting, praising and editing go to the matching activity calls, and the flower lookup
 * uses the reply creator's id. onReplyActionDone, onPopupDismissed and the added, changed, swapped
 * and position callbacks do nothing.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.mobile.feature.reply.ReplyActionCallback;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TopicReplyActionListener implements ReplyActionCallback {
    public final NoticeDetailActivity activity;

    public TopicReplyActionListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyActionDone() {

    }

    @Override
    public void selectPair(String name, String uid) {
        activity.hideKeyboard();
        activity.selectPair(name, uid);
    }

    @Override
    public View getRootView() {
        // Returns null while the activity is finishing or has no view, so callers must handle a
        // missing root view.
        if (!activity.isFinishing() && activity.getView() != null) {
            return activity.getView().getRootView();
        }
        return null;
    }

    @Override
    public void deleteReply(TopicReply reply) {
        activity.deleteReply(reply);
    }

    @Override
    public void validateFriend(TopicReply reply) {
        // The friend request goes to the creator's puid (the id the request screen sends to), asking.
        NoticeDetailActivity.openValidateFriend(activity, "" + reply.getCreaterPuid(), true);
    }

    @Override
    public void togglePraiseReply(TopicReply reply) {
        NoticeDetailActivity.togglePraiseReply(activity, reply);
    }

    @Override
    public void onPopupDismissed(PopupWindow pw) {

    }

    @Override
    public void setEditingReply(TopicReply reply) {
        NoticeDetailActivity.setEditingReplyStatic(activity, reply);
    }

    @Override
    public void handleReplyEdit(TopicReply reply, int replyMode) {
        NoticeDetailActivity.handleReplyEdit(activity, reply, replyMode);
    }

    @Override
    public void editReply(TopicReply reply, int replyMode) {
        // Same effect as setEditingReply: the reply mode is dropped here, unlike handleReplyEdit,
        // which passes it on.
        NoticeDetailActivity.setEditingReplyStatic(activity, reply);
    }

    @Override
    public UserFlower getFlowerUser(TopicReply reply) {
        // Lookup is by the reply's creator id, so two replies by the same creator resolve to the
        // same flower user.
        return NoticeDetailActivity.getFlowerUserStatic(activity, reply.getCreater_id());
    }

    @Override
    public void onReplySwapped(TopicReply editingReply, TopicReply replyReplyed) {
    }

    @Override
    public void onReplyPositionChanged(TopicReply replyReplyed, int oldOperateType) {

    }

    @Override
    public void onReplyAdded(TopicReply reply) {

    }

    @Override
    public void onReplyChanged(int formerOperateType, TopicReply formerReply, boolean compatible) {

    }
}
