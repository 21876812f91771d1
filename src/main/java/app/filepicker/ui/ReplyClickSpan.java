/*
 * Clickable span for a reply that passes the reply-to uid and puid as strings to the adapter's
 * replyClickListener, unless the widget carries the long-click tag.
 */
package app.filepicker.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickSpan extends ClickableSpan {

    public final ReplyListAdapter owner;
    public final TopicReply reply;

    public ReplyClickSpan(ReplyListAdapter adapter, TopicReply item) {
        this.owner = adapter;
        reply = item;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        Object longClickObj = widget.getTag(R.id.tag_on_long_clicked);
        // A non-null tag_on_long_clicked tag suppresses the reply callback for this click.
        if (longClickObj == null) {
            if (owner.replyClickListener != null) {
                owner.replyClickListener.onReplyClick(reply.getReplyToUid() + "",
                        reply.getReplyToPuid() + "");
            }
        }
        // The tag is cleared on every click, so it suppresses at most one click.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // No underline and a fully transparent background, so the span draws like the surrounding
        // text.
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000");
    }
}
