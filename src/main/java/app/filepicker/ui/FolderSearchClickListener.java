/*
 * On each click, opens a dialog with a blank keyword box and, on OK, passes the typed text to the
 * fragment's folder search; cancel passes nothing.
 */
package app.filepicker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * The folder list's search bar: asks for a keyword and lists the folders whose names hold it.
 */
public class FolderSearchClickListener implements View.OnClickListener {
    public final MoveNoteFolderFragment fragment;

    public FolderSearchClickListener(MoveNoteFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new box is made for each click, so no earlier keyword shows. Its text is read only
        // when OK is pressed, and an empty string is passed as it is.
        final EditText keyword = new EditText(v.getContext());
        new AlertDialog.Builder(v.getContext())
                .setView(keyword)
                .setNegativeButton(com.elnoren.mobile.R.string.cancel, null)
                .setPositiveButton(com.elnoren.mobile.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.onSearchTextChanged(keyword.getText().toString());
                    }
                })
                .show();
    }
}
