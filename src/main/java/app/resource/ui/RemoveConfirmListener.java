/*
 * Runs the remove once the user confirms. It closes the dialog, picks the delete URL and starts a
 * DataLoadThread whose result goes to a SubscriptLoadListener for the same key. The callback hears
 * the loading message before the request starts. For an item the user doesn't own, the URL carries
 * the current user's uid along with key and catId.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;

import app.ApiUrls;
import app.common.dialog.ConfirmDialog;

/**
 * Removes the confirmed collection: a resource of one's own (pureDel) is deleted outright, any
 * other is taken out of the user's collection; its local cache goes too.
 */
public class RemoveConfirmListener implements DialogInterface.OnClickListener {
    public final ConfirmDialog dialog;
    public final Activity activity;
    public final String content;
    public final String catId;
    public final String key;
    public final String loadingMsg;
    public final boolean pureDel;
    public final ResourceOperations.LoadCallback callback;

    public RemoveConfirmListener(ConfirmDialog dialog, Activity activity, String content, String catId, String key,
                                 String loadingMsg, boolean pureDel, ResourceOperations.LoadCallback callback) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.catId = catId;
        this.key = key;
        this.loadingMsg = loadingMsg;
        this.pureDel = pureDel;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        String url = pureDel ? ApiUrls.getDeleteResourceUrl(key, catId)
                : ApiUrls.getDeleteUserResourceUrl(AccountManager.getInstance().getAccount().getUid(), key, catId);
        Bundle bundle = new Bundle();
        // The address reaches the thread under the key "apiUrl" in its bundle.
        bundle.putString("apiUrl", url);
        DataLoadThread task = new DataLoadThread(activity, 0, bundle);
        task.setOnCompleteListener(new SubscriptLoadListener(callback, key));
        if (callback != null) {
            callback.onMessage(key, loadingMsg);
        }
        // The local cache for catId and key is dropped before the request starts, so it is gone
        // even if the delete then fails.
        ResourceOperations.deleteSubscriptCache(catId, key);
        task.start();
    }
}
