package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.client.mobile.topic.ReplyActionCallback;

/**
 * Forwards reply actions from the shared reply list to the notice detail fragment. Selection,
 * cancel, marking, change and popup events are ignored.
 */
public class TopicReplyCallback implements ReplyActionCallback{
    public final NoticeDetailFragment activity;

    public TopicReplyCallback(NoticeDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onPairChosen(String info, String key) {
        activity.dismissPopup();
        activity.updatePair(info,key);
    }

    @Override
    public View getRootView() {
        // Returns null when the host is finishing or has no view yet.
        return activity.isFinishing()||activity.getView()==null?null:activity.getView().getRootView();
    }

    @Override
    public void deleteReply(TopicReply reply) {
        activity.deleteReply(reply);
    }

    @Override
    public void openCreatorProfile(TopicReply reply) {
        // The numeric creator id is passed as its decimal string.
        NoticeDetailFragment.openValidateFriend(activity, reply.getCreater_id() + "", false);
    }

    @Override
    public void editReply(TopicReply reply) {
        NoticeDetailFragment.editReply(activity,reply);
    }

    @Override
    public void onReplySelected(int position, TopicReply reply, boolean selected) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void togglePraise(TopicReply reply) {
        NoticeDetailFragment.togglePraise(activity,reply);
    }

    @Override
    public void onReplyMarked(TopicReply reply) {

    }

    @Override
    public void onReplyChanged(TopicReply old, TopicReply newer) {

    }

    @Override
    public void handleReplyEdit(TopicReply reply, int position) {
        NoticeDetailFragment.handleReplyEdit(activity,reply,position);
    }

    @Override
    public void onPopupShown(PopupWindow popup) {

    }

    @Override
    public void onReplyMarkedAt(TopicReply item, int position) {

    }

    /**
     * The position is ignored, so this behaves exactly like togglePraise.
     */
    @Override
    public void togglePraiseAt(TopicReply reply, int position) {
        NoticeDetailFragment.togglePraise(activity,reply);
    }

    @Override
    public UserFlower getFlowerUser(TopicReply topicReply) {
        return NoticeDetailFragment.getFlowerUser(activity,topicReply.getCreater_id());
    }
}
