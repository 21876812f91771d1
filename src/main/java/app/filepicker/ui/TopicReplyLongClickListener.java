/*
 * Long-click handler that opens the reply menu for its reply, using the layout, text view and
 * anchor captured when the row was bound.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class TopicReplyLongClickListener implements View.OnLongClickListener {

    public final ReplyListAdapter adapter;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView view;
    public final View anchor;

    public TopicReplyLongClickListener(ReplyListAdapter adapter, TopicReply reply, RelativeLayout layout, TextView view, View anchor) {
        this.adapter = adapter;
        this.reply = reply;
        this.layout = layout;
        this.view = view;
        this.anchor = anchor;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showReplyMenu(reply, null, layout, view, anchor);
        // Returning true consumes the long press, so the view does not also perform its ordinary
        // click.
        return true;
    }

}
