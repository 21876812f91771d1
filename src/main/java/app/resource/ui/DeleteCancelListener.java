/*
 * Negative button of ResourceManager's delete confirm: it only dismisses the dialog it was clicked
 * in and tells no callback.
 */
package app.resource.ui;

import android.content.DialogInterface;

/**
 * The delete confirm's "取消" closes it.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final ResourceManager manager;

    public DeleteCancelListener(ResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
