/*
 * Task callback for the folder shelf. It shows the loading view while the work runs. When the work
 * ends, it hides the view, sets RESULT_OK on the host activity and closes it, whatever the result
 * value is.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import android.app.Activity;
import android.view.View;

import app.common.task.AsyncTaskBase;

public class EmptyTaskCallback extends AsyncTaskBase {
    public final FolderShelfFragment owner;

    public EmptyTaskCallback(FolderShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        FolderShelfFragment.getLoadingView(this.owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object data) {
        FolderShelfFragment.getLoadingView(this.owner).setVisibility(View.GONE);
        this.owner.getActivity().setResult(Activity.RESULT_OK);
        this.owner.getActivity().finish();
    }
}
