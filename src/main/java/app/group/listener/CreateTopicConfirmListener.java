/*
 * Confirms topic creation: clicking the dialog button dismisses the stored ConfirmDialog first and
 * then asks CreateTopicActivity to publish the topic.
 */
package app.group.listener;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicConfirmListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;
    public final ConfirmDialog dialog;

    public CreateTopicConfirmListener(CreateTopicActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // The stored dialog is dismissed rather than the dlg argument, and it is closed before
        // publishing starts.
        this.dialog.dismiss();
        CreateTopicActivity.publishTopic(activity);
    }
}
