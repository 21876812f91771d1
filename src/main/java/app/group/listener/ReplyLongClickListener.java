/*
 * Opens the reply menu of a ReplyViewHolder on long press. It passes the reply, its sub-reply, and
 * the container, content and footer views captured when the listener was built.
 */
package app.group.listener;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener implements View.OnLongClickListener {

    public final ReplyViewHolder owner;
    public final TopicReply reply;
    public final TopicReply subReply;
    public final View container;
    public final TextView contentView;
    public final View footerView;

    public ReplyLongClickListener(
            ReplyViewHolder owner,
            TopicReply reply,
            TopicReply subReply,
            View container,
            TextView contentView,
            View footerView) {
        this.owner = owner;
        this.reply = reply;
        this.subReply = subReply;
        this.container = container;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @Override
    public boolean onLongClick(View v) {
        // All six values are fixed at construction, so binding the view to another reply needs a
        // new listener. Returning true consumes the press.
        owner.showReplyMenu(reply, subReply, container, contentView, footerView);
        return true;
    }
}
