/*
 * Calls dismissGroup on the ClassGroupFragment when a dialog button it is attached to is clicked;
 * the which argument is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final ClassGroupFragment owner;

    public DismissClickListener(ClassGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassGroupFragment.dismissGroup(owner);
    }
}
