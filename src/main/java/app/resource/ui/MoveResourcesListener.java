/*
 * Finishes a move that a DataLoadThread ran: on status 1 every moved resource is filed under the
 * target folder and owned by the given account, and the list becomes the result's data. The result
 * then goes to the callback, if one is set, through the handler from ResourceOperations. One
 * listener serves one move.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Ends a move: on success the moved resources take the target folder's cfid and become the
 * result's data; the caller hears of it on the UI thread.
 */
public class MoveResourcesListener implements DataLoadThread.OnCompleteListener {
    public final int mode;
    public final List<Resource> resources;
    public final Resource folder;
    public final Account account;
    public final ResourceOperations.OperationCallback callback;

    public MoveResourcesListener(int mode, List<Resource> resources, Resource folder, Account account,
                                 ResourceOperations.OperationCallback callback) {
        this.mode = mode;
        this.resources = resources;
        this.folder = folder;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isParseData, int id, final Result result) {
        // The status is read from the raw result only when parsing is asked for; otherwise
        // whatever status the result already holds decides.
        if (isParseData) {
            DataParser.parseResultStatus(context, result);
        }
        if (result.getStatus() == 1) {
            // The target's contents must be a FolderInfo or this cast throws; each resource gets
            // its cfid and the account's uid.
            long cfid = ((FolderInfo) folder.getContents()).getCfid();
            for (Resource resource : resources) {
                resource.setCfid(cfid);
                resource.setOwner(account.getUid());
            }
            result.setData(resources);
        }
        if (callback != null) {
            // The callback is posted, not called here, so it runs on the handler's thread and
            // hears failures as well as successes.
            ResourceOperations.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
