/*
 * Dismisses the delete dialog from its cancel button and does nothing else; neither the button
 * index nor the held fragment is read.
 */
package app.base.mobile.cloud.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Cancel in the delete dialog closes it.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final CloudFragment fragment;

    public DeleteCancelListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
