/*
 * Popup-menu click handler that dismisses the popup, then asks TopicReplyManager to remove a reply
 * by handing it this listener, whose public reply field names the target.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyRemoveClickListener implements View.OnClickListener {

    public final TopicReplyManager owner;
    public final PopupWindow window;
    public final TopicReply reply;

    public ReplyRemoveClickListener(TopicReplyManager owner, PopupWindow window, TopicReply reply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        // The whole listener is passed, so removeReply can read both the window and the reply from
        // it.
        owner.removeReply(this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
