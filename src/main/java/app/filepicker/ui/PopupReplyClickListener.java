package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;

/**
 * Reply button in a reply popup. It dismisses the popup, then passes the sub-reply to the host's
 * replyListener when there is one, or the top-level reply otherwise.
 */
public class PopupReplyClickListener implements View.OnClickListener {
    public final ReplyListAdapter host;
    public final PopupWindow popupWindow;
    public final TopicReply reply;
    public final TopicReply subReply;

    public PopupReplyClickListener(ReplyListAdapter host, PopupWindow popupWindow, TopicReply reply, TopicReply subReply) {
        this.host = host;
        this.popupWindow = popupWindow;
        this.reply = reply;
        this.subReply = subReply;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        // The listener is read at click time, so it is whatever the host holds when the button is
        // pressed, and a null listener means nothing happens.
        ReplyListAdapter.ReplyListener listener = host.replyListener;
        if (listener != null) {
            listener.onReplyClick(subReply != null ? subReply : reply);
        }
    }
}
