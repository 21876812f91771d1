package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.CreateFolderActivity;

import javax.mail.MessagingException;

import app.email.data.SessionManager;
import app.email.util.AppLog;

/**
 * Deletes a folder off the UI thread, using the activity and folder name of the click listener
 * that queued it.
 */
public class DeleteFolderTask implements Runnable{

    private final DeleteFolderClickListener listener;

    public DeleteFolderTask(DeleteFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            CreateFolderActivity.getFolderHelper(listener.activity).deleteFolder(listener.folderName, listener.activity, SessionManager.getInstance().getFolder(listener.folderName));
        } catch (MessagingException e) {
            // On success the folder helper closes the loading dialog; a failure closes it here and
            // logs the error.
            listener.activity.dismissLoadingDialog();
            AppLog.error("CreateFolderActivity.class", Log.getStackTraceString(e));
        }
    }
}
