/*
 * Confirms a delete by closing the dialog and then running CloudFragment.handleFileAction for the
 * file captured when this listener was built.
 */
package app.base.mobile.cloud.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Delete in the delete dialog closes it and deletes the file.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CloudFragment fragment;
    public final DalneTiaFile1 file;

    public DeleteConfirmListener(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button this listener is attached to acts the same
        // way.
        dialog.dismiss();
        CloudFragment.handleFileAction(fragment, file);
    }
}
