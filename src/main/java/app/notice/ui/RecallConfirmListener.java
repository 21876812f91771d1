/*
 * Positive-button handler of a recall dialog: whichever button or dialog it gets, it calls
 * NoticeDetailActivity.recall for its owner.
 */
package app.notice.ui;

import android.content.DialogInterface;

/**
 * The recall dialog's confirm: recalls the notice.
 */
public class RecallConfirmListener implements DialogInterface.OnClickListener {
    public final NoticeDetailActivity owner;

    public RecallConfirmListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeDetailActivity.recall(owner);
    }
}
