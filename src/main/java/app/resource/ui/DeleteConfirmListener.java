/*
 * Positive button of ResourceManager's delete confirm. It dismisses the dialog, then calls
 * onConfirmed on the caller's DeleteCallback if there is one; nothing is deleted here.
 */
package app.resource.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

/**
 * The delete confirm's "确定": the dialog closes and the caller hears that the user confirmed.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ResourceManager manager;
    public final Context context;
    public final Resource resource;
    public final ResourceManager.DeleteCallback callback;

    public DeleteConfirmListener(ResourceManager manager, Context context, Resource resource, ResourceManager.DeleteCallback callback) {
        this.manager = manager;
        this.context = context;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With a null callback, confirming only closes the dialog, just like cancelling.
        if (callback != null) {
            callback.onConfirmed();
        }
    }
}
