/*
 * Popup-menu click handler that closes the popup and passes its reply to TopicReplyManager's
 * OnReplyListener, so the user can answer that reply.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 显示回复评论操作
 */
@NBSInstrumented
public class ReplyActionClickListener implements View.OnClickListener {

    public final TopicReplyManager owner;
    public final PopupWindow window;
    public final TopicReply reply;

    public ReplyActionClickListener(TopicReplyManager owner, PopupWindow window, TopicReply reply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed first, so it is already gone when the listener runs.
        window.dismiss();
        TopicReplyManager.OnReplyListener listener = owner.onReplyListener;
        // If no listener is set, the click only dismisses the popup.
        if (listener != null) {
            listener.onReplyReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
