/*
 * Routes a click on one reply row to the adapter's replyListener with the TopicReply captured at
 * construction, so each row's listener carries its own reply; instrumentation hooks wrap the call.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.filepicker.ui.ReplyListAdapter;

@NBSInstrumented
public class NoteReplyClickListener implements View.OnClickListener {
    public final ReplyListAdapter item;
    public final TopicReply reply;

    public NoteReplyClickListener(ReplyListAdapter item, TopicReply reply) {
        this.item = item;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // replyListener is dereferenced without a check, so it must be set on the adapter before
        // any row can be clicked.
        item.replyListener.onReplyClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
