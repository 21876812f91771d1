/*
 * Shows a confirm dialog about the lost network that cannot be cancelled. Its only button hands
 * control to a listener built with this activity.
 */
package com.elnoren.mobile.intelligentclassroom;

import android.os.Bundle;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.classroom.screenshare.FinishActivityClickListener;
import app.common.dialog.ConfirmDialog;

/**
 * Shown when the network drops during a screen push: the push ends.
 */
public class StudentShowNetActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.common_dialog_title);
        dialog.setMessage(R.string.ic_show_network_lost);
        // Back and outside taps can't dismiss the dialog, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.sure, new FinishActivityClickListener(this));
        dialog.show();
    }
}
