/*
 * Handles a click by marking the activity as being edited, closing the soft keyboard, and then
 * opening the option dialog for the clicked view.
 */
package app.login.account;

import android.view.View;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeClickListener implements View.OnClickListener {

    public final FreezePersonActivity activity;

    public FreezeClickListener(FreezePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FreezePersonActivity.setEditState(activity, true);
        // Hiding the keyboard before the dialog opens keeps it from covering the dialog.
        FreezePersonActivity.hideInputMethod(activity);
        FreezePersonActivity.showOptionDialog(activity, v);
    }
 }
