/*
 * Dialog button listener whose click only dismisses the dialog that fired it and changes no other
 * state.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibCancelListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibCancelListener(AboutSuperlibActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
