/*
 * Closes the topic-creation ConfirmDialog without publishing anything, which is the counterpart of
 * the confirm listener that also publishes.
 */
package app.group.listener;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicDismissListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;
    public final ConfirmDialog dialog;

    public CreateTopicDismissListener(CreateTopicActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog names the field, which the method parameter of the same name shadows.
        this.dialog.dismiss();
    }
}
