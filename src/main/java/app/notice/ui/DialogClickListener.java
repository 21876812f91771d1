/*
 * Passes a dialog button click to the notice detail fragment as a confirmation. The button that
 * was pressed is not checked.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final NoticeBodyListener owner;

    public DialogClickListener(NoticeBodyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeDetailFragment.onDialogConfirmed(owner.fragment);
    }
}
