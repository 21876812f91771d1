/*
 * Dialog button handler for GroupCreateActivity whose onClick does nothing, so the button has no
 * effect beyond what the dialog does by itself.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class NoopClickListener implements DialogInterface.OnClickListener {

    public final GroupCreateActivity owner;

    public NoopClickListener(GroupCreateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
