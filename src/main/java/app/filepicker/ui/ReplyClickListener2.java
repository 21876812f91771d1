/*
 * Reply click listener that forwards its captured TopicReply to the adapter's reply listener, when
 * one is set.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener2 implements View.OnClickListener {
    public final ReplyListAdapter adapter;
    public final TopicReply reply;

    public ReplyClickListener2(ReplyListAdapter adapter, TopicReply topicReply) {
        this.adapter = adapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is read at click time, so a null listener makes the tap do
        // nothing.
        if (this.adapter.replyListener != null) {
            this.adapter.replyListener.onReplyClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
