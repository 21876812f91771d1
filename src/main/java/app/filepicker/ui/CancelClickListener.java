/*
 * Dialog button handler that closes the UploadFragment with RESULT_CANCELED, whatever button index
 * arrives in which.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final UploadFragment activity;

    public CancelClickListener(UploadFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cancel code is set before finish, so the fragment's caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
