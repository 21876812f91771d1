/*
 * Reports a collect operation to the detail page: start disables the collect button, and the
 * result shows its message as a toast and refreshes the page.
 */
package app.notice.ui;

import app.resource.ui.ResourceOperations;
import app.base.util.ToastUtils;

import com.fanzhou.loader.Result;

public class TaskResultCallback implements ResourceOperations.OperationCallback {

    public final ResourceDownloadListener owner;

    public TaskResultCallback(ResourceDownloadListener owner) {

        this.owner = owner;
    }

    @Override
    public void onStart() {
        NoticeDetailActivity.getCollectButton(owner.owner).setEnabled(false);
    }

    @Override
    public void onResult(Result result) {

        // A finishing page skips the toast and refresh, so the button is not re-enabled through
        // this path.
        if (owner.owner.isFinishing()) {
            return;
        }

        ToastUtils.show(owner.owner.getActivity(), result.getMessage());
        NoticeDetailActivity.refreshAfterCollect(owner.owner);
    }
}
