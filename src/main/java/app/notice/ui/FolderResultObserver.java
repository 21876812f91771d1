/*
 * Watches the request that saves a notice folder and drives the fragment's progress view from it.
 * A result of 1 hands the folders back to the caller as the activity result and closes the screen.
 * Any other result shows the server's error message, and states other than loading or success show
 * a fixed failure message. The three states are checked in the order loading, success, then
 * anything else.
 */
package app.notice.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class FolderResultObserver implements Observer<Resource2<TData<Folders>>> {

    public final NoticeFolderEditFragment owner;

    public FolderResultObserver(NoticeFolderEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> data) {
        // The progress view is shown while loading and hidden once the request ends; a failed
        // request says so.
        if (data.isLoading()) {
            // Show progress view.
            NoticeFolderEditFragment.getProgressView(owner).setVisibility(View.VISIBLE);
        } else if (data.isSuccess()) {
            NoticeFolderEditFragment.getProgressView(owner).setVisibility(View.GONE);
            // A success with no payload only hides the progress view and leaves the screen open.
            TData<Folders> rData = data.data;
            if (rData == null) {
                return;
            }
            // Only a result of 1 counts as success; any other value keeps the screen open and
            // shows the text from getErrorMsg.
            if (rData.getResult() == 1) {
                Folders folders = rData.getData();
                // The server message is shown only when folders came back, but the result and
                // finish below still run when folders is null, which puts a null "folders" extra.
                if (folders != null) {
                    ToastUtils.show(
                            NoticeFolderEditFragment.getHostActivity(owner),
                            rData.getMsg()
                    );
                }
                Intent intent = new Intent();
                intent.putExtra("folders", folders);
                // The result is set before finish so the caller receives RESULT_OK together with
                // the "folders" extra.
                NoticeFolderEditFragment.getHostActivity(owner).setResult(Activity.RESULT_OK, intent);
                NoticeFolderEditFragment.getHostActivity(owner).finish();
            } else {
                ToastUtils.show(NoticeFolderEditFragment.getHostActivity(owner), rData.getErrorMsg());
            }
        } else {
            // An error, or any state that is neither loading nor success, hides the progress view
            // and shows a fixed failure toast.
            NoticeFolderEditFragment.getProgressView(owner).setVisibility(View.GONE);
            ToastUtils.show(NoticeFolderEditFragment.getHostActivity(owner), "保存失败");
        }
    }
}
