/*
 * Dialog click listener whose click does nothing; it keeps the callback it is given but never
 * reads it.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final NoteImageActionCallback callback;

    public CancelClickListener2(NoteImageActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
