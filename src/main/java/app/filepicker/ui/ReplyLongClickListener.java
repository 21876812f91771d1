/*
 * Long-press handler for one topic reply row. It opens the adapter's reply menu for the stored
 * reply, layout, text view and view.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener implements View.OnLongClickListener {
    public final ReplyListAdapter owner;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView textView;
    public final View view;

    public ReplyLongClickListener(ReplyListAdapter owner, TopicReply reply, RelativeLayout layout, TextView textView, View view) {
        this.owner = owner;
        this.reply = reply;
        this.layout = layout;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showReplyMenu(reply, null, layout, textView, view);
        // Marks the pressed view with tag_on_long_clicked set to true; the tag stays until other
        // code changes it.
        v.setTag(R.id.tag_on_long_clicked, true);
        // Returning true reports the long click as consumed, so Android does not also open a
        // context menu for it.
        return true;
    }
}
