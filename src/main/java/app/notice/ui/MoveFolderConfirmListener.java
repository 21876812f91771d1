/*
 * Confirm-button handler for a dialog. It cancels the collection of the resource held by the given
 * CollectCancelClickListener by passing that listener's owner and resource to
 * NoticeDetailActivity.cancelCollect.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class MoveFolderConfirmListener implements DialogInterface.OnClickListener {
    public final CollectCancelClickListener holder;

    public MoveFolderConfirmListener(CollectCancelClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeDetailActivity.cancelCollect(holder.owner, holder.resource);
    }
}
