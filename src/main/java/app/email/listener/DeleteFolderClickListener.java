/*
 * Click handler for the delete-folder confirmation dialog, created per folder so that the folder
 * name travels with it. Confirm closes the dialog, shows a loading indicator and hands the
 * deletion to a DeleteFolderTask on the task executor. That task reads this listener's activity
 * and folderName fields.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.util.TaskExecutor;

@NBSInstrumented
public class DeleteFolderClickListener implements View.OnClickListener {

    /**
     * Package-visible so that DeleteFolderTask can reach the activity through this listener.
     */
    final CreateFolderActivity activity;

    /**
     * Also package-visible; it is the folder the task deletes.
     */
    final String folderName;

    public DeleteFolderClickListener(CreateFolderActivity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            CreateFolderActivity.getDeleteDialog(activity).dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            CreateFolderActivity.getDeleteDialog(activity).dismiss();
            activity.showLoadingDialog(R.string.email_delete_folder_dialog_hint);
            // Passing the listener itself gives the task both the activity and the folder name,
            // and the delete runs off the click thread.
            TaskExecutor.execute(new DeleteFolderTask(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
