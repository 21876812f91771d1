/*
 * Long-press handler for a reply row. It opens the adapter's reply menu for the reply, its quoted
 * reply and the action view, then tags the pressed view so ReplyAuthorSpan ignores the click that
 * follows.
 */
package app.filepicker.ui;

import android.view.View;


import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener2 implements View.OnLongClickListener {

    public final ReplyListAdapter handler;
    public final TopicReply reply;
    public final TopicReply quotedReply;
    public final View action;

    public ReplyLongClickListener2(ReplyListAdapter handler, TopicReply reply,
                        TopicReply quotedReply, View action) {
        this.handler = handler;
        this.reply = reply;
        this.quotedReply = quotedReply;
        this.action = action;
    }

    @Override
    public boolean onLongClick(View v) {
        // The two null arguments leave those menu inputs unset.
        handler.showReplyMenu(reply, quotedReply, null, null, action);
        // 置一下标记， 用于忽略 ClickableSpan 事件
        v.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the long press, so no ordinary long-click handling follows.
        return true;
    }
}
