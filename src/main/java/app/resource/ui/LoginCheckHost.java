/*
 * Loads the account's resources from the server on a DataLoadThread, after marking
 * FolderOperations as refreshing. On completion the result goes to ResourceManager2.saveResult,
 * and with status 1 its data list is stored in ResourceStore. Whatever happened, a LoginCheckTask
 * carrying the result, the batch flag and the context is posted to the main handler.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;

import java.util.List;

import app.ApiUrls;
import app.core.mobile.resource.data.ResourceStore;

/**
 * Signs the account in to the resource library: its resources are loaded from the server and kept
 * on the device, then LoginCheckTask tells the callback (and, for a batch, reloads the tree).
 */
public class LoginCheckHost {

    public interface Callback {
        void onResult(boolean success, String message);
    }

    public final Context context;
    public final Account account;
    public final Callback callback;

    public LoginCheckHost(Context context, Account account, Callback callback) {
        this.context = context;
        this.account = account;
        this.callback = callback;
    }

    public void check(final boolean isBatch) {
        // The refreshing flag is raised before the request starts.
        FolderOperations.setRefreshing(context, true);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getUserResourcesUrl(account.getUid()));
        DataLoadThread thread = new DataLoadThread(context, 0, args);
        thread.setOnCompleteListener((ctx, isParseData, id, result) -> {
            try {
                ResourceManager2.saveResult(ResourceManager2.getInstance(), ctx, account, result);
                if (result.getStatus() == 1) {
                    ResourceStore.getInstance(ctx).saveAll((List<Resource>) result.getData());
                }
            } catch (Exception e) {
                // A failure while saving marks the result as failed, so LoginCheckTask sees status
                // 0 even when the server answered 1.
                result.setStatus(0);
            }
            // Posted after the try block, so the callback side hears both success and failure.
            FolderOperations.getMainHandler().post(new LoginCheckTask(this, result, isBatch, ctx));
        });
        thread.start();
    }
}
