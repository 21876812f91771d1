/*
 * Adapts reply-item actions from the shared topic reply UI to the notice detail activity. Most
 * methods forward the reply to one activity method, while the selection, cancel, marking, change
 * and popup notifications are empty. Both praise variants call the same toggle and ignore the
 * position, and editReply calls handleReplyEdit with position 0.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.client.mobile.topic.ReplyActionCallback;

public class TopicReplyCallback implements ReplyActionCallback{
    public final NoticeDetailActivity activity;

    public TopicReplyCallback(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairChosen(String info, String key) {
        activity.selectPair(info, key);
    }

    @Override
    public View getRootView() {
        // Returns null while the activity is finishing or has no view, so callers must handle a
        // missing root.
        return activity.isFinishing()||activity.getView()==null?null:activity.getView().getRootView();
    }

    @Override
    public void deleteReply(TopicReply reply) {
        activity.deleteReply(reply);
    }

    @Override
    public void openCreatorProfile(TopicReply reply) {
        // The creator id is turned into its string form by concatenation and passed on together
        // with false.
        NoticeDetailActivity.openValidateFriend(activity, reply.getCreater_id() + "", false);
    }

    @Override
    public void editReply(TopicReply reply) {
        NoticeDetailActivity.handleReplyEdit(activity, reply, 0);
    }

    @Override
    public void onReplySelected(int position, TopicReply reply, boolean selected) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void togglePraise(TopicReply reply) {
        NoticeDetailActivity.togglePraiseReply(activity, reply);
    }

    @Override
    public void onReplyMarked(TopicReply reply) {

    }

    @Override
    public void onReplyChanged(TopicReply old, TopicReply newer) {

    }

    @Override
    public void handleReplyEdit(TopicReply reply, int position) {
        NoticeDetailActivity.handleReplyEdit(activity,reply,position);
    }

    @Override
    public void onPopupShown(PopupWindow popup) {

    }

    @Override
    public void onReplyMarkedAt(TopicReply item, int position) {

    }

    @Override
    public void togglePraiseAt(TopicReply reply, int position) {
        // The position argument is dropped, so this behaves exactly like togglePraise.
        NoticeDetailActivity.togglePraiseReply(activity, reply);
    }

    @Override
    public UserFlower getFlowerUser(TopicReply topicReply) {
        // Looks up the flower data by the reply's creator id through the activity's static helper.
        return NoticeDetailActivity.getFlowerUserStatic(activity, topicReply.getCreater_id());
    }
}
