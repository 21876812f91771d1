package app.notice.ui;

import app.resource.ui.ResourceOperations;
import app.base.util.ToastUtils;

import com.fanzhou.loader.Result;

/**
 * Connects the collect operation to the detail fragment's collect button and its refresh.
 */
public class TaskResultCallback implements ResourceOperations.OperationCallback {

    public final ResourceDownloadListener owner;

    public TaskResultCallback(ResourceDownloadListener owner) {

        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The button is disabled while the request runs, which blocks a second submit.
        NoticeDetailFragment.getCollectButton(owner.owner.fragment).setEnabled(false);
    }

    @Override
    public void onResult(Result result) {

        // A result arriving after the fragment started finishing is dropped, so no toast or
        // refresh runs.
        if (owner.owner.fragment.isFinishing()) {
            return;
        }

        ToastUtils.show(owner.owner.fragment.getActivity(), result.getMessage());
        NoticeDetailFragment.refreshAfterCollect(owner.owner.fragment);
    }
}
