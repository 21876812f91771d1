/*
 * Dialog click handler for deleting a reply: it forwards the reply to the adapter's listener and
 * does nothing when no listener is set. Any dialog button triggers it.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;

public class ReplyDeleteListener implements DialogInterface.OnClickListener {
    public final ReplyListAdapter panel;
    public final TopicReply reply;

    public ReplyDeleteListener(ReplyListAdapter panel, TopicReply reply) {

        this.panel = panel;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (panel.listener!= null) {
            panel.listener.onDeleteReply(reply);
        }
    }
}
