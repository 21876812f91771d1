package app.note.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import app.ui.dialog.BottomSheetDialog;

/**
 * A sheet of the search's filter choices (SearchResetClickListener2 resets its type); the tree
 * names no file that opens it.
 */
public class FilterBottomDialog extends BottomSheetDialog {
    public FilterBottomDialog(Context context, View content) {
        super(context, content, true, true);
    }
}
