/*
 * Copy action for a reply popup: it dismisses the popup, then puts the reply's content text on the
 * system clipboard through the presenter's activity. Instrumentation enter and exit calls bracket
 * the handler, and the early return also calls exit so each enter is paired.
 */
package app.notice.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CopyReplyClickListener implements View.OnClickListener{
    public final TopicReply reply;
    public final PopupWindow popup;
    public final TopicReplyManager presenter;

    public CopyReplyClickListener(TopicReplyManager presenter, PopupWindow popup, TopicReply reply) {
        this.presenter = presenter;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Dismissal comes first so the popup closes even when there is no reply to copy.
        popup.dismiss();
        if (reply == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // android.text.ClipboardManager is the older clipboard API; setText replaces the current
        // clip with plain text.
        ClipboardManager clipboardManager = (ClipboardManager) TopicReplyManager.getActivity(presenter).getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
