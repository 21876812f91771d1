package app.resource.ui;

import android.view.View;

import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

/**
 * Shows the collect's progress on the dialog host and its outcome as a toast; a collected
 * resource closes the host.
 */
public class TaskResultCallback implements ResourceOperations.OperationCallback {
    public final ResourceSelectCallback owner;

    public TaskResultCallback(ResourceSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        ResourceDialogHost.getLoadingView(owner.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Result result) {
        if (owner.fragment.isFinishing()) {
            return;
        }
        ResourceDialogHost.getLoadingView(owner.fragment).setVisibility(View.GONE);
        ToastUtils.show(owner.fragment.getActivity(), result.getMessage());
        if (result.getStatus() == 1) {
            owner.fragment.getActivity().finish();
        }
    }
}
