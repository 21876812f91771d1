/*
 * Dialog click handler that runs the fragment's static delete of its selected members, whatever
 * button index arrives.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmListener implements DialogInterface.OnClickListener{
    public final MemberListFragment fragment;

    public ConfirmListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button this listener is attached to triggers
        // the delete.
        MemberListFragment.deleteSelectedMembers(fragment);
    }
}
