/*
 * Positive-button handler for a delete confirmation dialog: it shows the owning notice list's
 * loading view, then asks that list to delete the group captured when the dialog was built.
 */
package app.group.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NoticeListFragment owner;
    public final Group group;

    public DeleteConfirmListener(NoticeListFragment owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading view is shown before the delete request starts, so progress is visible while
        // it runs.
        NoticeListFragment.getLoadingView(owner).show();
        NoticeListFragment.deleteGroup(owner, group);
    }
}
