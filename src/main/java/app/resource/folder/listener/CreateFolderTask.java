/*
 * Creates a folder on the server off the main thread for the create-folder screen. The folder name
 * is the first execute argument, and the parent folder id and share scope are read from the
 * activity when the task runs. The submit button and loading view are locked before the request
 * and restored after it. On success the task returns RESULT_OK and closes the screen; otherwise it
 * shows the server's message as a toast.
 */
package app.resource.folder.listener;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;

import app.core.course.api.data.FolderApi;
import app.core.course.config.api.FolderResult;
import app.base.util.ToastUtils;

/**
 * 创建文件夹任务
 */
public class CreateFolderTask extends AsyncTask<String, Void, FolderResult> {
    public final CreateFolderActivity activity;

    public CreateFolderTask(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public FolderResult doInBackground(String... params) {
        // params[0] must be present, so execute must be called with the name as its argument.
        return FolderApi.createFolder(activity, CreateFolderActivity.getParentFolder(activity).id, params[0], CreateFolderActivity.getShareScope(this.activity));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CreateFolderActivity.getSubmitButton(this.activity).setEnabled(false);
        CreateFolderActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(FolderResult result) {
        super.onPostExecute(result);
        CreateFolderActivity.getSubmitButton(this.activity).setEnabled(true);
        CreateFolderActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        if (result.success) {
            this.activity.setResult(android.app.Activity.RESULT_OK);
            this.activity.finish();
        } else {
            ToastUtils.show(this.activity, result.message);
        }
    }
}
