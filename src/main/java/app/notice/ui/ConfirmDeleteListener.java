/*
 * Dialog button handler that passes the owner's reply to the deleteReply callback, reached through
 * the owner's own owner. It does not check which button was pressed.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final ReplyRemoveClickListener owner;

    public ConfirmDeleteListener(ReplyRemoveClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.callback.deleteReply(owner.reply);
    }
}
