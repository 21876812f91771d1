/*
 * Closes the dialog for any button it is attached to; the TopicController it holds is not used.
 */
package app.course.listener;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final TopicController owner;

    public DismissDialogListener2(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
