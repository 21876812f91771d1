/*
 * Handles the copy action in a reply's popup. The popup is closed first, and then the reply's
 * content is put on the clipboard through the owner adapter's context. A null reply only closes
 * the popup.
 */
package app.filepicker.ui;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CopyReplyClickListener implements View.OnClickListener {

    public final ReplyListAdapter owner;
    public final PopupWindow popup;
    public final TopicReply reply;



    public CopyReplyClickListener(ReplyListAdapter owner, PopupWindow popup, TopicReply reply) {
        this.owner = owner;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissed before the null check, so the popup closes even when there is nothing to copy.
        popup.dismiss();
        // Both branches end with onClickEventExit, so the instrumentation enter call is always
        // matched by one exit.
        if (reply == null) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            ((ClipboardManager) owner.context.getSystemService("clipboard"))
                    .setText(reply.getContent());
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
