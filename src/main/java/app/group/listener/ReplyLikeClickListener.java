/*
 * Handles the praise tap on a reply. If the holder's praise area is expanded, the tap only
 * collapses it; otherwise the reply is praised through actionCallback.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyLikeClickListener implements View.OnClickListener {
    public final ReplyViewHolder owner;
    public final TopicReply reply;

    public ReplyLikeClickListener(ReplyViewHolder owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An expanded praise area turns this tap into a collapse rather than a second praise.
        if (ReplyViewHolder.isPraiseExpanded(this.owner)) {
            ReplyViewHolder.setPraiseExpanded(this.owner, false);
            // Exit must be called before the early return so that every enter call has a matching
            // exit call.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.owner.actionCallback.onReplyPraise(this.reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
