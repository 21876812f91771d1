/*
 * Clickable reply-author text inside a reply row. A click reports the reply creator's id and puid
 * to the adapter's user click listener, unless the view carries the long-click tag. The text is
 * drawn without an underline.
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

/**
 * 回复作者的可点击文本，长按之后的点击会被忽略
 */
@NBSInstrumented
public class ReplyAuthorSpan extends ClickableSpan {

    public final ReplyListAdapter owner;
    public final TopicReply reply;

    public ReplyAuthorSpan(ReplyListAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // ReplyLongClickListener2 sets this tag on a long press. The click that follows the long
        // press arrives with the tag non-null and is skipped, so only a plain tap reaches the
        // listener.
        Object clob = view.getTag(R.id.tag_on_long_clicked);
        if (clob == null) {
            if (owner.onUserClickListener != null) {
                // Both ids are turned into strings with + "", so a null value becomes the text
                // "null".
                owner.onUserClickListener.onUserClick(reply.getCreater_id() + "", reply.getCreaterPuid() + "");
            }
        }
        // 再重置一下标记
        view.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan.updateDrawState applies the link color and an underline. The underline is
        // then removed, and the background is replaced.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000"); // 透明
    }
}
