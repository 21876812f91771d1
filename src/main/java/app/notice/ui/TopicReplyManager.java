package app.notice.ui;

import com.elnoren.mobile.group.TopicReply;

/**
 * The actions on one reply of a topic or a notice.
 */
public class TopicReplyManager {

    /** The screen that pins a reply on top or takes it off. */
    public interface Callback {
        void toggleReplyTop(TopicReply reply);
    }
}
