/*
 * Dialog button listener that forwards every click, whatever the button index, to the activity's
 * static onDialogConfirm helper for the held BatchEditTopicFolderActivity.
 */
package app.group.topic.batch;

import android.content.DialogInterface;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BatchEditTopicFolderActivity activity;

    public ConfirmClickListener(BatchEditTopicFolderActivity activity) {this.activity = activity;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BatchEditTopicFolderActivity.onDialogConfirm(activity);
    }
}
