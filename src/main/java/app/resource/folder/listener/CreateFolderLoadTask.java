/*
 * Background task that shows the create-folder screen's busy state and handles the result of
 * creating a folder. onPreExecute disables the submit button and shows the loading view, and
 * onPostExecute undoes both. onPostExecute reads the result as a SparseArray whose first key is a
 * status flag and whose value is a message. Flag 1 tells the activity about the new folder, marks
 * its result changed, refreshes the folders and closes the screen. Any other flag shows the
 * message as a toast.
 */
package app.resource.folder.listener;

import app.mobile.module.resource.ResourceFolderManager;

import android.util.SparseArray;
import android.view.View;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

public class CreateFolderLoadTask extends AsyncTaskBase {
    public final CreateFolderActivity activity;
    public final String name;

    public CreateFolderLoadTask(CreateFolderActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onPostExecute(Object result) {
        // Once the activity is finishing, all UI work is skipped, so the views of a closing screen
        // are not touched.
        if (this.activity.isFinishing()) {
            return;
        }
        CreateFolderActivity.getSubmitButton(this.activity).setEnabled(true);
        CreateFolderActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        if (result != null) {
            SparseArray<String> feedbackMessage = (SparseArray<String>) result;
            int flag = feedbackMessage.keyAt(0);
            String message = feedbackMessage.get(flag);
            if (flag == 1) {
                CreateFolderActivity.onFolderCreated(this.activity, message, this.name);
                this.activity.notifyResultChanged();
                ResourceFolderManager.getInstance().refreshFolders(this.activity.getApplicationContext());
                this.activity.finish();
            } else {
                ToastUtils.show(this.activity, message);
            }
        }
    }

    @Override
    public void onPreExecute() {
        CreateFolderActivity.getSubmitButton(this.activity).setEnabled(false);
        CreateFolderActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
    }
}
