/*
 * Handles taps on a reply's praise control. If the holder's praise area is expanded the tap only
 * collapses it; otherwise the reply is praised through the holder's action callback.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyPraiseClickListener implements View.OnClickListener {

    public final ReplyViewHolder owner;
    public final TopicReply reply;

    public ReplyPraiseClickListener(ReplyViewHolder owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyViewHolder.isPraiseExpanded(owner)) {
            ReplyViewHolder.setPraiseExpanded(owner, false);
            // The exit call comes before the return, so the enter/exit pair stays matched on this
            // path as well.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        owner.actionCallback.onReplyPraise(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
