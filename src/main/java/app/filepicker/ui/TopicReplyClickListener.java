/*
 * Click handler that hands its reply to the adapter's reply listener, if one is set.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener implements View.OnClickListener {

    public final ReplyListAdapter adapter;
    public final TopicReply reply;

    public TopicReplyClickListener(ReplyListAdapter adapter, TopicReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener field is read on each click, so a listener set after binding still receives
        // the click. With none set, the click only passes through the instrumentation calls.
        if (adapter.replyListener != null) {
            adapter.replyListener.onReplyClick(reply);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

}
