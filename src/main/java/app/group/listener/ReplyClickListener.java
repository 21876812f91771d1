/*
 * Passes a tap on a reply row to the ReplyViewHolder's callback, together with the reply that was
 * bound when the listener was created.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener implements View.OnClickListener {
    public final ReplyViewHolder owner;
    public final TopicReply reply;

    public ReplyClickListener(ReplyViewHolder owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read at click time, so a callback set after binding is still used. When
        // it is null, the tap does nothing.
        if (this.owner.callback != null) {
            this.owner.callback.onReplyClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
