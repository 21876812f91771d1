/*
 * Declares the calls a reply row makes on the screen that hosts it: actions on one reply (delete,
 * edit, mark, praise, open its author), row selection and cancel, access to the root view and
 * shown popups, and the author's flower lookup. Marking and praise each come in two forms, with
 * and without the row position.
 */
package app.client.mobile.topic;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * What a row of a topic's reply list asks of its screen (a reply's actions, its author, its praise).
 */
public interface ReplyActionCallback {
    void onPairChosen(String info, String key);

    View getRootView();

    void deleteReply(TopicReply reply);

    void openCreatorProfile(TopicReply reply);

    void editReply(TopicReply reply);

    void onReplySelected(int position, TopicReply reply, boolean selected);

    void onCancel();

    void togglePraise(TopicReply reply);

    void onReplyMarked(TopicReply reply);

    void onReplyChanged(TopicReply old, TopicReply newer);

    void handleReplyEdit(TopicReply reply, int position);

    void onPopupShown(PopupWindow popup);

    void onReplyMarkedAt(TopicReply item, int position);

    void togglePraiseAt(TopicReply reply, int position);

    UserFlower getFlowerUser(TopicReply topicReply);
}
