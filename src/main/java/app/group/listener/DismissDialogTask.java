/*
 * Runnable that closes the dialog held by GroupProfileEditorActivity, so the dismissal can be
 * posted to run later rather than done in place.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class DismissDialogTask implements Runnable {
    public final GroupProfileEditorActivity host;

    public DismissDialogTask(GroupProfileEditorActivity dismissHost) {
        this.host = dismissHost;
    }

    @Override
    public void run() {
        // The host's dialog, shown while the host saved.
        GroupProfileEditorActivity.getDialog(this.host).dismiss();
    }
}
