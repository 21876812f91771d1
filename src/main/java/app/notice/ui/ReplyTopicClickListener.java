/*
 * Popup-menu click handler that closes the popup and forwards a reply to TopicReplyManager's
 * replyHandler, giving targetReply and the id of the optional reply.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 显示评论下面针对主题的几个操作
 */
@NBSInstrumented
public class ReplyTopicClickListener implements View.OnClickListener {

    public final TopicReplyManager owner;
    public final PopupWindow window;
    public final TopicReply reply;
    public final TopicReply targetReply;

    public ReplyTopicClickListener(TopicReplyManager owner, PopupWindow window, TopicReply reply, TopicReply targetReply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
        this.targetReply = targetReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        // Without a reply the id stays -1: a null reply sends (targetReply, -1), while a reply
        // with id 12 sends (targetReply, 12).
        int replyId = -1;
        if (reply != null) {
            replyId = reply.getId();
        }
        owner.replyHandler.reply(targetReply, replyId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
