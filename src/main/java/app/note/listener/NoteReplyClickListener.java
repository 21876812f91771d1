package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteReplyClickListener implements View.OnClickListener {
    public final NoteReplyItem item;
    public final TopicReply reply;

    public NoteReplyClickListener(NoteReplyItem item, TopicReply reply) {
        this.item = item;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        item.replyListener.onReplyClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
