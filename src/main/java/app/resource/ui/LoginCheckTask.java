/*
 * Handles the outcome of a login check. When the host's account still matches the logged-in
 * account, it records success, signals change 1, reports to the host callback, clears the
 * refreshing flag and, for batch requests, starts a refresh. A result for an account that is no
 * longer logged in does nothing, not even the unlock.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.Result;

import app.common.util.StringUtils;
import app.core.mobile.sync.event.ChangeNotifier;

public class LoginCheckTask implements Runnable {
    public final LoginCheckHost owner;
    public final Result result;
    public final boolean isBatch;
    public final Context context;

    public LoginCheckTask(LoginCheckHost owner, Result result, boolean isBatch, Context context) {
        this.owner = owner;
        this.result = result;
        this.isBatch = isBatch;
        this.context = context;
    }

    @Override
    public void run() {
        // Comparing uids means a result that arrives after the logged-in account changed is
        // ignored.
        if (StringUtils.isEqual(owner.account.getUid(), FolderOperations.getLoginAccount(owner.context).getUid())) {
            if (result.getStatus() == 1) {
                FolderOperations.setLoggedIn(true);
                ChangeNotifier.getInstance().notifyChanged(1);
                if (owner.callback != null) {
                    owner.callback.onResult(true, result.getMessage());
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onResult(false, result.getMessage());
                }
            }
            // 解锁
            FolderOperations.setRefreshing(owner.context, false);
            // The refresh runs after the unlock, so it starts with the refreshing flag already
            // cleared.
            if (isBatch && FolderOperations.isLoggedIn(owner.context)) {
                FolderOperations.getHelper(context).refresh(context);
            }
        }
    }
}
