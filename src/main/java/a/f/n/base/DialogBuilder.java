/*
 * Adds nothing to the support AlertDialog.Builder; it builds dialogs exactly as the base class
 * does.
 */
package a.f.n.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert dialogs.
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
