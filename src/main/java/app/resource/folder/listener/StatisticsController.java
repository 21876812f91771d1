/*
 * Receives the result of a move started from the folder shelf, taking all its state from the
 * wrapped FolderMoveCallback. If the host is still alive, it toasts the server's message and, on
 * status 1, reloads the shelf from page 0.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import app.resource.ui.ResourceOperations;

/**
 * Ends a shelf row's move: the server's message shows and the shelf loads anew.
 */
public class StatisticsController implements ResourceOperations.OperationCallback {
    public final FolderMoveCallback callback;

    public StatisticsController(FolderMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        // A host that is finishing gets neither the toast nor the reload.
        if (callback.host.isFinishing()) {
            return;
        }
        ToastUtils.show(callback.context, result.getMessage());
        if (result.getStatus() == 1) {
            FolderShelfFragment.loadPage(callback.host, 0);
        }
    }
}
