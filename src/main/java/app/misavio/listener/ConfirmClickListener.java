/*
 * Calls performAction on the ClassTaskFragment when a dialog button it is attached to is clicked;
 * the which argument is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ClassTaskFragment owner;

    public ConfirmClickListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassTaskFragment.performAction(owner);
    }
}
